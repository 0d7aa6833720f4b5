/*
 * Holds one user's profile (identity, counters, wallet balance, contact details, share texts,
 * preferences and badges), built from an API response and passed between Android components as a
 * Parcelable. parseJSON builds a profile from JSON: it reads most fields from the response's
 * "data" object, and the store id, store count and badge list from the sibling "meta_data" "tabs"
 * array. The Parcel constructor and writeToParcel must handle the fields in exactly the same
 * order, so a new field has to be added at the same position in both. Apart from a few setters,
 * fields do not change after creation.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.address.models.AddressItem;
import com.bradalia.feedback.models.Question;
import com.bradalia.profile.Gender;
import com.bradalia.utils.ApiResponse;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileItem implements Parcelable {
    private static final String TAG = "MyProfileItem";

    private String id;
    private String username;
    private String mProfilePicUrl;
    private String bio;

    private int mSoldItems;
    private int mUploadedItems;
    private int mFollowersCount;
    private int mFollowingCount;

    private String email;
    private String city;
    /**
     * parseJSON never assigns this, so a parsed profile keeps Gender.UNSPECIFIED; the only other
     * writer is the Parcel constructor, which restores whatever value was written.
     */
    private int gender = Gender.UNSPECIFIED;

    private String createdOn;

    private int mBradaliaCredits;
    private int mActiveOrders;
    private int mCartCount;
    private int mUnreadNotificationsCount;

    private ReferralItem mReferralItem;
    /**
     * After parseJSON this is the negation of isAvailable, since both come from the same
     * "is_available" key.
     */
    private boolean isVacationModeOn;
    private boolean isChatModeOn;
    private ShowReferralItem showReferralItem;
    private String customerCareNumber;
    private String mobileNumber;
    private boolean mobileNumberVerified;
    private int closetDiscount;
    private boolean closetDiscountAvailable;
    private AddressItem addressItem;
    private boolean isAvailable;

    /**
     * Kept as the raw string found at display.details.uploaded of the "my_products" tab, not as a
     * number; null when no such tab was found.
     */
    private String storeCount;
    private String storeId;
    private String shareUrl;

    /**
     * Null, not empty, when the response had no "preferences" array; likewise badges stays null
     * when "meta_data" or its "tabs" array is missing or empty.
     */
    private ArrayList<Question> preferences;
    private ArrayList<ProfileBadges> badges;
    private String myShareMessage;
    private String otherShareMessage;
    private String firstName;
    private String lastName;

    private boolean joinedSalesPartner;

    /**
     * Private, so instances come only from parseJSON or from CREATOR.
     */
    private MyProfileItem() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, which differs from the
     * declaration order (mobileNumber and its verified flag come last); any mismatch shifts every
     * later read and corrupts the rest of the object.
     */
    protected MyProfileItem(Parcel in) {
        createdOn = in.readString();
        id = in.readString();
        username = in.readString();
        bio = in.readString();
        mProfilePicUrl = in.readString();
        email = in.readString();
        city = in.readString();
        gender = in.readInt();
        mSoldItems = in.readInt();
        mUploadedItems = in.readInt();
        mFollowersCount = in.readInt();
        mFollowingCount = in.readInt();
        mBradaliaCredits = in.readInt();
        mActiveOrders = in.readInt();
        mCartCount = in.readInt();
        mUnreadNotificationsCount = in.readInt();
        // readParcelable gives back null when writeParcelable was given null, as happens when no
        // referral details were parsed.
        mReferralItem = in.readParcelable(ReferralItem.class.getClassLoader());
        isVacationModeOn = in.readByte() != 0;
        isChatModeOn = in.readByte() != 0;
        showReferralItem = in.readParcelable(ShowReferralItem.class.getClassLoader());
        customerCareNumber = in.readString();
        closetDiscount = in.readInt();
        closetDiscountAvailable = in.readByte() != 0;
        addressItem = in.readParcelable(AddressItem.class.getClassLoader());
        isAvailable = in.readByte() != 0;
        storeCount = in.readString();
        storeId = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // missing preferences array survives the round trip as null rather than empty.
        preferences = in.createTypedArrayList(Question.CREATOR);
        badges = in.createTypedArrayList(ProfileBadges.CREATOR);
        myShareMessage = in.readString();
        otherShareMessage = in.readString();
        shareUrl = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        joinedSalesPartner = in.readByte() != 0;
        mobileNumber = in.readString();
        mobileNumberVerified = in.readByte() != 0;
    }

    /**
     * Expects the whole response envelope: profile fields under "data" and optional tab metadata
     * under "meta_data". Keys read with get* are required, and a missing one throws JSONException
     * and aborts the parse; opt* keys fall back to defaults. For example, a response without
     * "email" throws, while one without "notification_count" yields 0 unread notifications.
     */
    public static MyProfileItem parseJSON(JSONObject jsonObject) throws JSONException {
        MyProfileItem item = new MyProfileItem();
        JSONObject root = jsonObject.getJSONObject("data");
        item.createdOn = root.getString("created_on");
        item.username = root.getString("username");
        item.id = root.getString("_id");

        item.bio = StringUtils.fromHtml(root.getString("about_me"), "");

        // A missing picture becomes an empty string, so the @NonNull getter has a value for parsed
        // profiles.
        item.mProfilePicUrl = root.optString("display_picture", "");


        item.mSoldItems = root.getInt("sold_posts");
        item.mUploadedItems = root.getInt("uploaded_posts");
        item.mFollowersCount = root.getInt("followers");
        item.mFollowingCount = root.getInt("following");
        item.mBradaliaCredits = root.getInt("wallet_balance");
        // When "share_content" is absent the three share fields stay null instead of empty.
        JSONObject share_content = root.optJSONObject("share_content");
        if (share_content != null) {
            item.myShareMessage = share_content.optString("my_share_message", "");
            item.otherShareMessage = share_content.optString("share_message", "");
            item.shareUrl = share_content.optString(ApiResponse.SHARE_URL, "");
        }

        // The phone object and both of its keys are required; a profile without them fails to
        // parse.
        JSONObject phone = root.getJSONObject("phone");
        item.mobileNumber = phone.getString("number");
        item.mobileNumberVerified = phone.getBoolean("is_verified");

        item.email = root.getString("email");
        item.city = root.getString("city");
        // A missing discount defaults to 0, but a missing availability flag defaults to true.
        item.closetDiscount = root.optInt("closet_discount", 0);
        item.closetDiscountAvailable = root.optBoolean("closet_discount_available", true);

        JSONArray jsonArray = root.optJSONArray("preferences");
        if (jsonArray != null) {
            item.preferences = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Question question = Question.parseJSON(jsonArray.optJSONObject(i));
                // Entries for which Question.parseJSON returns null are dropped, so the list can
                // be shorter than the array.
                if (question != null)
                    item.preferences.add(question);
            }
        }

        item.mActiveOrders = root.getInt("active_orders");
        item.mCartCount = root.getInt("cart_items");
        item.mUnreadNotificationsCount = root.optInt("notification_count", 0);

        // Chat mode stays false unless the key is present.
        if (root.has("chat_mode")) {
            item.isChatModeOn = root.getBoolean("chat_mode");
        }

        // A JSONException from the referral block is caught and printed so that it does not abort
        // the whole parse; mReferralItem is assigned only on success, so it then stays null.
        try {
            if (root.has("referral_details")) {
                item.mReferralItem = ReferralItem.parseJSON(root.getJSONObject("referral_details"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both flags come from one required key: "is_available": false gives isVacationModeOn true
        // and isAvailable false.
        item.isVacationModeOn = !root.getBoolean("is_available");
        item.isAvailable = root.getBoolean("is_available");

        // Optional; showReferralItem stays null without it.
        JSONObject referralItem = root.optJSONObject("user_referral");
        if (referralItem != null) {
            item.showReferralItem = ShowReferralItem.parseJSON(referralItem);
        }

        // customerCareNumber stays null when "customer_care" is absent, and becomes empty when
        // that object lacks "phone_number".
        if (root.has("customer_care")) {
            JSONObject care = root.getJSONObject("customer_care");
            item.customerCareNumber = care.optString("phone_number", "");
        }

        JSONObject addressJson = root.optJSONObject("address");
        // An empty address object is treated like a missing one and leaves addressItem null.
        if (addressJson != null && addressJson.length() != 0) {
            item.addressItem = AddressItem.parseAddress(addressJson);
        }

        // Read from the outer object, not from "data", since the tab metadata sits beside the
        // profile in the response.
        JSONObject metaData = jsonObject.optJSONObject("meta_data");
        if (metaData != null && metaData.length() > 0) {
            JSONArray tabs = metaData.optJSONArray("tabs");

            if (tabs != null && tabs.length() > 0) {
                // Every tab is checked and "type" is compared lower-cased, so "My_Products" also
                // matches; if several tabs match, the last one sets storeCount and storeId.
                for (int i = 0; i < tabs.length(); i++) {
                    JSONObject tab = tabs.getJSONObject(i);
                    if (tab.getString("type").toLowerCase().equals("my_products")) {
                        item.storeCount = tab.getJSONObject("display").optJSONObject("details").getString("uploaded");
                        item.storeId = tab.getString("_id");
                    }
                }

                // Created whenever tabs are present, so a profile with tabs but no badges gets an
                // empty list, not null.
                item.badges = new ArrayList<>();

                // Badges are taken only from the first tab, whatever its type.
                JSONArray badges = tabs.getJSONObject(0).optJSONArray("badges");

                if (badges != null && badges.length() > 0) {
                    for (int index = 0; index < badges.length(); index++) {
                        JSONObject badgesObject = badges.getJSONObject(index);
                        JSONObject image = badgesObject.getJSONObject("image");

                        // Both stay null when the badge has no "cta" object; when it has one, a
                        // missing key becomes an empty string through optString.
                        String ctaLabel = null;
                        String ctaLink = null;
                        JSONObject cta = badgesObject.optJSONObject("cta");
                        if (cta != null) {
                            ctaLink = cta.optString("link");
                            ctaLabel = cta.optString("label_prefix");
                        }

                        // Defaults to false when "selected" is absent.
                        boolean isSelected = badgesObject.optBoolean("selected");

                        // The link argument is always null here; "title" and the image's "low" and
                        // "high" URLs are required and throw if missing.
                        ProfileBadges profileBadges = new ProfileBadges(
                                badgesObject.getString("title"),
                                null,
                                badgesObject.optString("description"),
                                image.getString("low"),
                                image.getString("high"),
                                ctaLabel,
                                ctaLink,
                                isSelected
                        );

                        item.badges.add(profileBadges);
                    }
                }
            }
        }

        // The name object is required; an empty one leaves firstName and lastName null, while a
        // non-empty one must carry both keys.
        JSONObject nameObject = root.getJSONObject("name");
        if (nameObject != null && nameObject.length() > 0) {
            item.firstName = nameObject.getString("first");
            item.lastName = nameObject.getString("last");
        }

        JSONArray segments = root.optJSONArray("segments");
        // Marks the user as a sales partner when any segment equals "bradalia_sales_partner",
        // ignoring case; the loop stops at the first match.
        if (segments != null && segments.length() > 0) {
            for (int index = 0; index < segments.length(); index++) {
                if (segments.getString(index).equalsIgnoreCase("bradalia_sales_partner")) {
                    item.joinedSalesPartner = true;
                    break;
                }
            }
        }

        return item;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; null strings, parcelables and
     * lists may be written and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdOn);
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(bio);
        dest.writeString(mProfilePicUrl);
        dest.writeString(email);
        dest.writeString(city);
        dest.writeInt(gender);
        dest.writeInt(mSoldItems);
        dest.writeInt(mUploadedItems);
        dest.writeInt(mFollowersCount);
        dest.writeInt(mFollowingCount);
        dest.writeInt(mBradaliaCredits);
        dest.writeInt(mActiveOrders);
        dest.writeInt(mCartCount);
        dest.writeInt(mUnreadNotificationsCount);
        dest.writeParcelable(mReferralItem, flags);
        dest.writeByte((byte) (isVacationModeOn ? 1 : 0));
        dest.writeByte((byte) (isChatModeOn ? 1 : 0));
        dest.writeParcelable(showReferralItem, flags);
        dest.writeString(customerCareNumber);
        dest.writeInt(closetDiscount);
        dest.writeByte((byte) (closetDiscountAvailable ? 1 : 0));
        dest.writeParcelable(addressItem, flags);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeString(storeCount);
        dest.writeString(storeId);
        dest.writeTypedList(preferences);
        dest.writeTypedList(badges);
        dest.writeString(myShareMessage);
        dest.writeString(otherShareMessage);
        dest.writeString(shareUrl);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (joinedSalesPartner ? 1 : 0));
        dest.writeString(mobileNumber);
        dest.writeByte((byte) (mobileNumberVerified ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMyShareMessage(String myShareMessage) {
        this.myShareMessage = myShareMessage;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getBio() {
        return bio;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public
    @NonNull
    String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(@NonNull String profilePicUrl) {
        this.mProfilePicUrl = profilePicUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public int getSoldItems() {
        return mSoldItems;
    }

    public int getUploadedItems() {
        return mUploadedItems;
    }

    public int getFollowersCount() {
        return mFollowersCount;
    }

    public int getFollowingCount() {
        return mFollowingCount;
    }

    public int getBradaliaCredits() {
        return mBradaliaCredits;
    }

    public int getActiveOrders() {
        return mActiveOrders;
    }

    public int getCartCount() {
        return mCartCount;
    }

    public int getUnreadNotificationsCount() {
        return mUnreadNotificationsCount;
    }

    public boolean isVacationModeOn() {
        return isVacationModeOn;
    }

    public ReferralItem getReferralItem() {
        return mReferralItem;
    }

    public boolean isChatModeOn() {
        return isChatModeOn;
    }

    public ShowReferralItem getShowReferralItem() {
        return showReferralItem;
    }

    public String getCustomerCareNumber() {
        return customerCareNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isMobileNumberVerified() {
        return mobileNumberVerified;
    }

    public int getClosetDiscount() {
        return closetDiscount;
    }

    public boolean isClosetDiscountAvailable() {
        return closetDiscountAvailable;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getMyShareMessage() {
        return myShareMessage;
    }

    public String getOtherShareMessage() {
        return otherShareMessage;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this profile too; the
     * list may be null.
     */
    public ArrayList<Question> getPreferences() {
        return preferences;
    }

    public void setPreferences(ArrayList<Question> preferences) {
        this.preferences = preferences;
    }

    /**
     * Required by Parcelable; it rebuilds an item through the Parcel constructor, so it shares
     * that constructor's field-order rule.
     */
    public static final Creator<MyProfileItem> CREATOR = new Creator<MyProfileItem>() {
        @Override
        public MyProfileItem createFromParcel(Parcel in) {
            return new MyProfileItem(in);
        }

        @Override
        public MyProfileItem[] newArray(int size) {
            return new MyProfileItem[size];
        }
    };

    /**
     * Returns the stored list: null when the response had no tabs metadata, empty when tabs
     * existed but carried no badges.
     */
    public List<ProfileBadges> getBadges() {
        return badges;
    }

    public boolean isJoinedSalesPartner() {
        return joinedSalesPartner;
    }

    /**
     * Returns the class's constant log tag.
     */
    public static String getTAG() {
        return TAG;
    }
}
