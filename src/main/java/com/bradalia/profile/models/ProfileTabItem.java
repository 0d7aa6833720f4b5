/*
 * Describes one profile tab: its title, view type, target URL and selection state, plus an
 * optional display card with author, counters and badges. The data comes from one entry of a
 * profile reply's tabs array. parseJSON reads the required top-level keys, then fills card fields
 * only from sub-objects that exist and are non-empty, leaving the rest null. writeToParcel and the
 * Parcel constructor share one field order, with badges carried as a typed list rebuilt through
 * ProfileBadges.CREATOR.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileTabItem implements Parcelable {
    private String id, title;
    private int type;
    private String userTitle, shopUserName, shopUserImageUrl, userFirstName;
    private String subTitle;
    private String imageUrl;
    private String closetCount, soldCount, followersCount, shopCount;
    private String endPoint;
    private String tabType;
    private String redirectUrl;
    private boolean isSelected;

    private List<ProfileBadges> profileBadges;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getTabType() {
        return tabType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Prefers the author's name and falls back to the display title when that name is null or
     * empty. An author object without a "name" key yields "" from optString, so it also falls
     * back.
     */
    public String getUserTitle() {
        return StringUtils.isNullOrEmpty(userFirstName) ? userTitle : userFirstName;
    }

    /**
     * Returns the display title directly, without the author-name preference of getUserTitle.
     */
    public String getShopName() {
        return userTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClosetCount() {
        return closetCount;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getShopCount() {
        return shopCount;
    }

    public String getShopUserName() {
        return shopUserName;
    }

    public String getShopUserImageUrl() {
        return shopUserImageUrl;
    }

    public List<ProfileBadges> getProfileBadges() {
        return profileBadges;
    }

    private ProfileTabItem() {
    }


    public static ProfileTabItem parseJSON(JSONObject root) throws JSONException {
        ProfileTabItem item = new ProfileTabItem();

        item.id = root.getString("_id");
        item.title = root.getString("title");
        item.type = root.getInt("view_type");
        // The "redirect_url" value is kept in endPoint and read back through getEndPoint.
        item.endPoint = root.getString("redirect_url");
        item.isSelected = root.getBoolean("is_selected");
        // tab_type is optional and defaults to "tabs".
        item.tabType = root.optString("tab_type", "tabs");

        // display and its details and author children are all optional. Each lookup yields null
        // when the key is missing or not an object.
        JSONObject tab = root.optJSONObject("display");
        JSONObject details = tab != null ? tab.optJSONObject("details") : null;
        JSONObject author = tab != null ? tab.optJSONObject("author") : null;

        // A non-empty display requires title, subtitle and image. It also starts an empty badge
        // list, so a tab with a display but no badges gets an empty list rather than null.
        if (tab != null && tab.length() > 0) {
            item.userTitle = tab.getString("title");
            item.subTitle = tab.getString("subtitle");
            item.imageUrl = tab.getString("image");
            item.profileBadges = new ArrayList<>();
        }

        JSONArray badges = root.optJSONArray("badges");

        // A non-empty badges array replaces that list with the parsed badges. Each badge needs a
        // title and an image object with low and high URLs, while description, cta and selected
        // are optional. Example: a badge without cta passes null for both action text and link,
        // whereas a cta lacking "label" gives "".
        if (badges != null && badges.length() > 0) {
            item.profileBadges = new ArrayList<>();
            for (int i = 0; i < badges.length(); i++) {
                JSONObject badge = badges.getJSONObject(i);
                JSONObject image = badge.getJSONObject("image");
                JSONObject cta = badge.optJSONObject("cta");
                String actionText = null, actionDeepLink = null;
                if (cta != null) {
                    actionDeepLink = cta.optString("link");
                    actionText = cta.optString("label");
                }
                boolean selected = badge.optBoolean("selected");
                ProfileBadges profileBadge = new ProfileBadges(badge.getString("title"), null, badge.optString("description"),
                        image.getString("low"), image.getString("high"), actionText, actionDeepLink, selected);
                item.profileBadges.add(profileBadge);
            }
        }

        // Once the author object has any key, its username and image are required; name alone is
        // optional.
        if (author != null && author.length() > 0) {
            item.userFirstName = author.optString("name");
            item.shopUserName = author.getString("username");
            item.shopUserImageUrl = author.getString("image");
        }

        // Counters are kept as the strings the server sent. followers, uploaded and sold must all
        // be present in a non-empty details object.
        if (details != null && details.length() > 0) {
            item.followersCount = details.getString("followers");
            item.closetCount = details.getString("uploaded");
            item.soldCount = details.getString("sold");
        }

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. The badge list goes last, and
     * writeTypedList records a null list so createTypedArrayList reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(userTitle);
        dest.writeString(subTitle);
        dest.writeString(imageUrl);
        dest.writeString(closetCount);
        dest.writeString(soldCount);
        dest.writeString(followersCount);
        dest.writeString(shopCount);
        dest.writeString(endPoint);
        dest.writeString(tabType);
        dest.writeString(redirectUrl);
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
        dest.writeString(shopUserName);
        dest.writeString(shopUserImageUrl);
        dest.writeString(userFirstName);
        dest.writeTypedList(profileBadges);
    }

    protected ProfileTabItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readInt();
        userTitle = in.readString();
        subTitle = in.readString();
        imageUrl = in.readString();
        closetCount = in.readString();
        soldCount = in.readString();
        followersCount = in.readString();
        shopCount = in.readString();
        endPoint = in.readString();
        tabType = in.readString();
        redirectUrl = in.readString();
        isSelected = in.readByte() != 0x00;
        shopUserName = in.readString();
        shopUserImageUrl = in.readString();
        userFirstName = in.readString();
        profileBadges = in.createTypedArrayList(ProfileBadges.CREATOR);
    }

    public static final Creator<ProfileTabItem> CREATOR = new Creator<ProfileTabItem>() {
        @Override
        public ProfileTabItem createFromParcel(Parcel in) {
            return new ProfileTabItem(in);
        }

        @Override
        public ProfileTabItem[] newArray(int size) {
            return new ProfileTabItem[size];
        }
    };
}
