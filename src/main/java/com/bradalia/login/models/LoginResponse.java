/*
 * Holds the account and session details that the login endpoint returns, built by the static
 * parseJSON from the reply's JSON and then read through getters. Most fields come from the nested
 * data object, while the chat, cart and ban flags come from the top level of the reply. The class
 * is Parcelable, so it can be passed between Android components: writeToParcel and the Parcel
 * constructor write and read the fields in the same fixed order. Only the onboarding flag can be
 * changed after parsing.
 */
package com.bradalia.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.profile.Gender;
import com.bradalia.profile.models.ShowReferralItem;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse implements Parcelable {

    private String userId;
    /**
     * Filled from the reply's access_token.
     */
    private String loginKey;
    private String username;
    /**
     * Holds the Gender constant that parseJSON picks from the gender string.
     */
    private int userGender; //1 male, 2 female, 3 others
    private String email;
    private String displayPicture;
    private String city;

    private ShowReferralItem showReferralItem;
    private boolean isFirstTimeUser;

    private boolean isNewUser;
    private boolean isNoEmailPresent;

    private String signupDate;

    /**
     * Null unless the user is new and the reply carries an empty username; see parseJSON.
     */
    private List<String> usernameSuggestionList;
    private boolean showAbout;
    private boolean showSocial;

    private boolean isChatAvailable;
    private boolean isChatEnabled;

    private boolean isCartAvailable;

    private boolean isUserBanned;

    private boolean isAvailable;

    private boolean isUserOnboardingShown;

    private boolean isMobileNosVerified;

    private boolean joinedSalesPartner;

    /**
     * Read from wallet_balance, and 0 when that key is absent.
     */
    private int bradaliaCredits;

    public LoginResponse() {

    }

    /**
     * Builds a LoginResponse from the full reply. The get calls throw JSONException when a key is
     * missing, so a reply without _id, username, display_picture, noemail, access_token, is_new,
     * city, user_referral or phone fails as a whole. The opt calls instead fall back to false, 0
     * or an empty string.
     */
    public static LoginResponse parseJSON(JSONObject response) throws JSONException {
        LoginResponse loginResponse = new LoginResponse();

        JSONObject data = response.getJSONObject("data");
        loginResponse.userId = data.getString("_id");
        loginResponse.username = data.getString("username");
        loginResponse.email = data.optString("email", "");
        loginResponse.displayPicture = data.getString("display_picture");
        loginResponse.isNoEmailPresent = data.getBoolean("noemail");
        loginResponse.loginKey = data.getString("access_token");
        loginResponse.isNewUser = data.getBoolean("is_new");
        loginResponse.isAvailable = data.optBoolean("is_available");

        String gender = data.optString("gender", "");
        loginResponse.isUserOnboardingShown = data.optBoolean("user_onboarding_shown");

        // The match is case-sensitive: "male" gives Gender.MALE, but "Male" or an absent gender
        // falls to Gender.UNSPECIFIED.
        if("male".equals(gender)) {
            loginResponse.userGender = Gender.MALE;
        } else if("female".equals(gender)) {
            loginResponse.userGender = Gender.FEMALE;
        } else {
            loginResponse.userGender = Gender.UNSPECIFIED;
        }

        loginResponse.bradaliaCredits = data.optInt("wallet_balance");

        loginResponse.city = data.getString("city");

        loginResponse.signupDate = data.optString("signup_date", "");

        loginResponse.isFirstTimeUser = data.optBoolean("show_ftue");

        // user_referral must be a JSON object, and ShowReferralItem parses its contents.
        loginResponse.showReferralItem = ShowReferralItem.parseJSON(data.getJSONObject("user_referral"));

        // For returning users the suggestion list stays null and showAbout and showSocial stay
        // false.
        if(loginResponse.isNewUser) {
            List<String> usernameList = null;

            // Suggestions are required only when a new user has no username yet, and entries that
            // StringUtils.isNullOrEmpty flags are skipped. A new user who already has a username
            // gets a null list.
            if(loginResponse.username.isEmpty()) {
                JSONArray suggestionArray = data.getJSONArray("suggested_usernames");
                usernameList = new ArrayList<>();
                for(int i = 0; i < suggestionArray.length(); i++) {
                    String suggestion = suggestionArray.getString(i);
                    if(!StringUtils.isNullOrEmpty(suggestion)) {
                        usernameList.add(suggestion);
                    }
                }
            }

            loginResponse.usernameSuggestionList = usernameList;
            loginResponse.showAbout = data.getBoolean("show_about");
            loginResponse.showSocial = data.getBoolean("show_social");
        }

        // These flags are read from the top level of the reply, not from data, and each stays
        // false when its key is absent.
        if(response.has("is_chatter")) {
            loginResponse.isChatAvailable = response.getBoolean("is_chatter");
        }

        if(response.has("chat_mode")) {
            loginResponse.isChatEnabled = response.getBoolean("chat_mode");
        }

        if(response.has("is_cart_available")) {
            loginResponse.isCartAvailable = response.getBoolean("is_cart_available");
        }

        // is_banned is an object, not a boolean; its value field decides the flag and defaults to
        // false.
        if(response.has("is_banned")) {
            JSONObject bannedObject = response.getJSONObject("is_banned");
            loginResponse.isUserBanned = bannedObject.optBoolean("value", false);
        }

        // The loop stops at the first segment equal to bradalia_sales_partner, ignoring case, so
        // ["buyer", "BRADALIA_SALES_PARTNER"] sets joinedSalesPartner on the second entry. A
        // missing or empty array leaves it false.
        JSONArray segmentsArray = data.optJSONArray("segments");
        if(segmentsArray != null && segmentsArray.length() > 0) {
            for(int i = 0; i < segmentsArray.length(); i++) {
                String segmentName = segmentsArray.getString(i);
                if(segmentName.equalsIgnoreCase("bradalia_sales_partner")){
                    loginResponse.joinedSalesPartner = true;
                    break;
                }
            }
        }

        // phone is required. An empty phone object leaves the verified flag false; otherwise
        // is_verified must be present.
        JSONObject phoneNosObject = data.getJSONObject("phone");
        if(phoneNosObject != null && phoneNosObject.length() > 0) {
            loginResponse.isMobileNosVerified = phoneNosObject.getBoolean("is_verified");
        }

        return loginResponse;
    }


    public String getUserId() {
        return userId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getUsername() {
        return username;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public String getCity() {
        return city;
    }

    public ShowReferralItem getShowReferralItem() {
        return showReferralItem;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isFirstTimeUser() {
        return isFirstTimeUser;
    }

    public boolean isNoEmailPresent() {
        return isNoEmailPresent;
    }

    public String getSignupDate() {
        return signupDate;
    }

    public List<String> getUsernameSuggestionList() {
        return usernameSuggestionList;
    }

    public boolean showAbout() {
        return showAbout;
    }

    public boolean showSocial() {
        return showSocial;
    }

    public boolean isChatAvailable() {
        return isChatAvailable;
    }

    public boolean isChatEnabled() {
        return isChatEnabled;
    }

    public boolean isCartAvailable() {
        return isCartAvailable;
    }

    public boolean isUserBanned() {
        return isUserBanned;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isUserOnboardingShown() {
        return isUserOnboardingShown;
    }

    /**
     * This is the only setter, and a changed value is carried along when the object is parceled.
     */
    public void setUserOnboardingShown(boolean isShown) {
        this.isUserOnboardingShown = isShown;
    }

    public boolean isMobileNumberVerified() {
        return isMobileNosVerified;
    }

    public boolean isJoinedSalesPartner() {
        return joinedSalesPartner;
    }

    public int getBradaliaCredits() {
        return bradaliaCredits;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean as one byte
     * where nonzero means true. Adding or moving a field means changing both methods together.
     */
    protected LoginResponse(Parcel in) {
        userId = in.readString();
        loginKey = in.readString();
        username = in.readString();
        userGender = in.readInt();
        email = in.readString();
        displayPicture = in.readString();
        city = in.readString();
        showReferralItem = in.readParcelable(ShowReferralItem.class.getClassLoader());
        isNewUser = in.readByte() != 0;
        isFirstTimeUser = in.readByte() != 0;
        isNoEmailPresent = in.readByte() != 0;
        signupDate = in.readString();
        // createStringArrayList returns null when a null list was written, so the null suggestion
        // list of returning users survives the round trip.
        usernameSuggestionList = in.createStringArrayList();
        showAbout = in.readByte() != 0;
        showSocial = in.readByte() != 0;
        isChatAvailable = in.readByte() != 0;
        isChatEnabled = in.readByte() != 0;
        isCartAvailable = in.readByte() != 0;
        isUserBanned = in.readByte() != 0;
        isAvailable = in.readByte() != 0;
        isUserOnboardingShown = in.readByte() != 0;
        isMobileNosVerified = in.readByte() != 0;
        joinedSalesPartner = in.readByte() != 0;
        bradaliaCredits = in.readInt();
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(loginKey);
        dest.writeString(username);
        dest.writeInt(userGender);
        dest.writeString(email);
        dest.writeString(displayPicture);
        dest.writeString(city);
        // flags are passed on so ShowReferralItem writes itself under the same parceling mode.
        dest.writeParcelable(showReferralItem, flags);
        dest.writeByte((byte) (isNewUser ? 1 : 0));
        dest.writeByte((byte) (isFirstTimeUser ? 1 : 0));
        dest.writeByte((byte) (isNoEmailPresent ? 1 : 0));
        dest.writeString(signupDate);
        dest.writeStringList(usernameSuggestionList);
        dest.writeByte((byte) (showAbout ? 1 : 0));
        dest.writeByte((byte) (showSocial ? 1 : 0));
        dest.writeByte((byte) (isChatAvailable ? 1 : 0));
        dest.writeByte((byte) (isChatEnabled ? 1 : 0));
        dest.writeByte((byte) (isCartAvailable ? 1 : 0));
        dest.writeByte((byte) (isUserBanned ? 1 : 0));
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeByte((byte) (isUserOnboardingShown ? 1 : 0));
        dest.writeByte((byte) (isMobileNosVerified ? 1 : 0));
        dest.writeByte((byte) (joinedSalesPartner ? 1 : 0));
        dest.writeInt(bradaliaCredits);
    }

    /**
     * The Android framework looks up this field by the name CREATOR to rebuild instances, so it
     * must stay public, static and keep that name.
     */
    @SuppressWarnings("unused")
    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
