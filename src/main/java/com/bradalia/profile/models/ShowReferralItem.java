/*
 * Carries a server decision on whether to show a referral prompt and whether a referral applies,
 * plus the message to display. It is parsed from JSON and passed as a Parcelable, with its two
 * flags stored as single bytes.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowReferralItem implements Parcelable {
	private boolean shouldBeShown, isApplicable;
	private String message;

	private ShowReferralItem() {
	}

	/**
	 * All three keys are required. A missing or wrongly typed one throws JSONException instead of
	 * returning a partly filled item.
	 */
	public static ShowReferralItem parseJSON(JSONObject root) throws JSONException {
		ShowReferralItem item = new ShowReferralItem();
		item.shouldBeShown = root.getBoolean("show");
		item.isApplicable = root.getBoolean("is_applicable");
		item.message = root.getString("message");

		return item;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (shouldBeShown ? 0x01 : 0x00));
		dest.writeByte((byte) (isApplicable ? 0x01 : 0x00));
		dest.writeString(message);
	}

	/**
	 * Reads the two flags and the message in write order; any nonzero byte reads as true.
	 */
	protected ShowReferralItem(Parcel in) {
		shouldBeShown = in.readByte() != 0x00;
		isApplicable = in.readByte() != 0x00;
		message = in.readString();
	}

	public static final Creator<ShowReferralItem> CREATOR = new Creator<ShowReferralItem>() {
		@Override
		public ShowReferralItem createFromParcel(Parcel in) {
			return new ShowReferralItem(in);
		}

		@Override
		public ShowReferralItem[] newArray(int size) {
			return new ShowReferralItem[size];
		}
	};

	public boolean shouldBeShown() {
		return shouldBeShown;
	}

	public boolean isApplicable() {
		return isApplicable;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
