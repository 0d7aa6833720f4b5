/*
 * Holds one user's profile from a server JSON reply and passes it between Android components as a
 * Parcelable. parseJSON fills the fields from the reply's "data" object and, when present, its
 * "meta_data" object, building tabs through ProfileTabItem.parseJSON. writeToParcel and the Parcel
 * constructor must use the same field order, since a Parcel stores no field names. CREATOR is what
 * Android uses to rebuild instances.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.utils.ApiResponse;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileItem implements Parcelable {
	private String username;
	private String bio;
	private String profilePicUrl;
	private int soldItems;
	private int uploadedItems;
	private int followersCount;
	private int followingCount;
	private boolean isFollowing;
	private String id;
	private String number;
	private String receivedFeedbackUrl;
	private String sentFeedbackUrl;
	private int closetDiscount;
	private String createdOn;
	private List<ProfileTabItem> profileTabItems;
	private String myShareMessage, otherShareMessage;
	private String shareUrl;
	private String branchLink;

	public String getUsername() {
		return username;
	}

	public String getBio() {
		return bio;
	}

	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public int getSoldItems() {
		return soldItems;
	}

	public int getUploadedItems() {
		return uploadedItems;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	public int getFollowingCount() {
		return followingCount;
	}

	public boolean isFollowing() {
		return isFollowing;
	}

	public String getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getReceivedFeedbackUrl() {
		return receivedFeedbackUrl;
	}

	public String getSentFeedbackUrl() {
		return sentFeedbackUrl;
	}

	/**
	 * Moves the follower count one step in the direction of the new flag. Example: with
	 * followersCount 10, setIsFollowing(true) gives 11, and a later setIsFollowing(false) gives 10
	 * again.
	 */
	public void setIsFollowing(boolean isFollowing) {
		this.isFollowing = isFollowing;

		if (isFollowing) {
			followersCount++;
		} else {
			followersCount--;
		}
	}

	public List<ProfileTabItem> getProfileTabItems() {
		return profileTabItems;
	}

	public int getClosetDiscount() {
		return closetDiscount;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getMyShareMessage() {
		return myShareMessage;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getBranchLink() {
		return branchLink;
	}

	public String getOtherShareMessage() {
		return otherShareMessage;
	}

	public ProfileItem() {
	}

	/**
	 * Expects root to wrap the profile in a "data" object. A missing required key, or a value of
	 * the wrong type, makes getString, getInt or getBoolean throw JSONException, and no item is
	 * returned.
	 */
	public static ProfileItem parseJSON(JSONObject root) throws JSONException {
		ProfileItem item = new ProfileItem();
		JSONObject data = root.getJSONObject("data");

		item.createdOn = data.getString("created_on");
		item.id = data.getString("_id");
		item.number = data.getString("number");
		item.username = data.getString("username");
		item.bio = StringUtils.fromHtml(data.getString("about_me"));
		item.profilePicUrl = data.getString("display_picture");
		item.soldItems = data.getInt("sold_posts");
		item.uploadedItems = data.getInt("uploaded_posts");
		item.followersCount = data.getInt("followers");
		item.isFollowing = data.getBoolean("is_following");
		// closet_discount is optional and falls back to 0.
		item.closetDiscount = data.optInt("closet_discount", 0);

		// share_content is optional. Without it the four share fields stay null. With it, each
		// missing key becomes an empty string, including branchLink, since optString without a
		// fallback yields "".
		JSONObject shareContent = data.optJSONObject("share_content");
		if (shareContent != null) {
			item.myShareMessage = shareContent.optString("my_share_message", "");
			item.otherShareMessage = shareContent.optString("share_message", "");
			item.shareUrl = shareContent.optString(ApiResponse.SHARE_URL, "");
			item.branchLink = shareContent.optString(ApiResponse.KEY_BRANCH_LINK);
		}

		// When meta_data is present, its tabs array and both feedback URLs are required, and a
		// missing one throws out of the whole parse. When it is absent, profileTabItems and both
		// feedback URLs stay null.
		if (root.has("meta_data")) {

			JSONObject metaDataJSONObject = root.getJSONObject("meta_data");
			JSONArray tabs = metaDataJSONObject.getJSONArray("tabs");
			JSONObject feedbackUrls = metaDataJSONObject.getJSONObject("feedback_urls");
			item.receivedFeedbackUrl = feedbackUrls.getString("received");
			item.sentFeedbackUrl = feedbackUrls.getString("sent");

			item.profileTabItems = new ArrayList<ProfileTabItem>();

			for (int i = 0; i < tabs.length(); i++) {
				// A tab that fails to parse is logged and skipped. The list can then be shorter
				// than the tabs array, but one bad tab does not lose the profile.
				try {
					item.profileTabItems.add(ProfileTabItem.parseJSON(tabs.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return item;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
	 * other would shift every later value into the wrong field.
	 */
	protected ProfileItem(Parcel in) {
		createdOn = in.readString();
		id = in.readString();
		number = in.readString();
		username = in.readString();
		bio = in.readString();
		profilePicUrl = in.readString();
		soldItems = in.readInt();
		uploadedItems = in.readInt();
		followersCount = in.readInt();
		followingCount = in.readInt();
		isFollowing = in.readByte() != 0x00;
		closetDiscount = in.readInt();
		myShareMessage = in.readString();
		otherShareMessage = in.readString();
		shareUrl = in.readString();
		receivedFeedbackUrl = in.readString();
		sentFeedbackUrl = in.readString();
		branchLink = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The follow flag is written as one byte, 1 or 0, and any nonzero byte reads back as true.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(createdOn);
		dest.writeString(id);
		dest.writeString(number);
		dest.writeString(username);
		dest.writeString(bio);
		dest.writeString(profilePicUrl);
		dest.writeInt(soldItems);
		dest.writeInt(uploadedItems);
		dest.writeInt(followersCount);
		dest.writeInt(followingCount);
		dest.writeByte((byte) (isFollowing ? 0x01 : 0x00));
		dest.writeInt(closetDiscount);
		dest.writeString(myShareMessage);
		dest.writeString(otherShareMessage);
		dest.writeString(shareUrl);
		dest.writeString(receivedFeedbackUrl);
		dest.writeString(sentFeedbackUrl);
		dest.writeString(branchLink);
	}

	public static final Creator<ProfileItem> CREATOR = new Creator<ProfileItem>() {
		@Override
		public ProfileItem createFromParcel(Parcel in) {
			return new ProfileItem(in);
		}

		@Override
		public ProfileItem[] newArray(int size) {
			return new ProfileItem[size];
		}
	};
}
