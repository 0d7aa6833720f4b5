/*
 * Holds the user's own referral code, any code they used, and the texts and graphic shown when
 * sharing it. The item is parsed from one JSON object and passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor use the same five-field order.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralItem implements Parcelable {
	private String myReferralCode, usedReferralCode;
	private String referralCodeMessage, referralCodeGraphic, referralCodeScreenMessage;

	private ReferralItem() {
	}

	/**
	 * referral_code, share_message and user_message are required, and a missing one throws
	 * JSONException. used_code becomes "" when absent through optString's default, and graphic
	 * falls back to "" explicitly.
	 */
	public static ReferralItem parseJSON(JSONObject root) throws JSONException {
		ReferralItem item = new ReferralItem();
		item.myReferralCode = root.getString("referral_code");
		item.usedReferralCode = root.optString("used_code");
		item.referralCodeMessage = root.getString("share_message");
		item.referralCodeGraphic = root.optString("graphic", "");
		item.referralCodeScreenMessage = root.getString("user_message");
		return item;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(myReferralCode);
		dest.writeString(usedReferralCode);
		dest.writeString(referralCodeMessage);
		dest.writeString(referralCodeGraphic);
		dest.writeString(referralCodeScreenMessage);
	}

	/**
	 * Reads the five strings in the order writeToParcel writes them. Changing either side alone
	 * would mix up the codes and messages.
	 */
	protected ReferralItem(Parcel in) {
		myReferralCode = in.readString();
		usedReferralCode = in.readString();
		referralCodeMessage = in.readString();
		referralCodeGraphic = in.readString();
		referralCodeScreenMessage = in.readString();
	}

	public static final Creator<ReferralItem> CREATOR = new Creator<ReferralItem>() {
		@Override
		public ReferralItem createFromParcel(Parcel in) {
			return new ReferralItem(in);
		}

		@Override
		public ReferralItem[] newArray(int size) {
			return new ReferralItem[size];
		}
	};

	public String getMyReferralCode() {
		return myReferralCode;
	}

	public String getUsedReferralCode() {
		return usedReferralCode;
	}

	public String getReferralCodeMessage() {
		return referralCodeMessage;
	}

	public String getReferralCodeGraphic() {
		return referralCodeGraphic;
	}

	public String getReferralCodeScreenMessage() {
		return referralCodeScreenMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
