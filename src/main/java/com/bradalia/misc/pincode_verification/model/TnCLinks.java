/*
 * Holds a link string and its label, which ShipmentMethodItem exposes through getTnc. Both fields
 * are set by the constructor or from a Parcel and have no setters. The Parcel constructor reads
 * them in the order writeToParcel writes them, link then label, and the two must stay in step.
 */
package com.bradalia.misc.pincode_verification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TnCLinks implements Parcelable {

	private String link;
	private String label;

	public TnCLinks(String link, String label) {
		this.link = link;
		this.label = label;
	}

	protected TnCLinks(Parcel in) {
		link = in.readString();
		label = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(link);
		dest.writeString(label);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TnCLinks> CREATOR = new Creator<TnCLinks>() {
		@Override
		public TnCLinks createFromParcel(Parcel in) {
			return new TnCLinks(in);
		}

		@Override
		public TnCLinks[] newArray(int size) {
			return new TnCLinks[size];
		}
	};

	public String getLink() {
		return link;
	}

	public String getLabel() {
		return label;
	}
}
