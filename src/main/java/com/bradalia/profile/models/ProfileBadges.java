/*
 * Holds one profile badge: a title, an optional link and description, low- and high-resolution
 * image URLs, an optional call-to-action label and link, and a selected flag.
 * MyProfileItem.parseJSON creates instances with the public constructor and keeps them in its
 * badge list, which Android then writes and rebuilds through writeToParcel, the Parcel constructor
 * and CREATOR. Those two parcel methods must keep the same field order, or every later field is
 * read into the wrong slot.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBadges implements Parcelable {
    private String name;
    private String link;
    private String description;
    private String lowResImage;
    private String highResImage;
    private String ctaLabel;
    private String ctaLink;
    private boolean isSelected;

    /**
     * Reads in writeToParcel's order; fields written as null, such as a missing link or
     * call-to-action, come back as null.
     */
    protected ProfileBadges(Parcel in) {
        name = in.readString();
        link = in.readString();
        description = in.readString();
        lowResImage = in.readString();
        highResImage = in.readString();
        ctaLabel = in.readString();
        ctaLink = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * All seven string arguments are positional, so the compiler cannot catch two swapped values;
     * MyProfileItem passes null for link.
     */
    public ProfileBadges(String name, String link, String description, String lowResImage, String highResImage, String ctaLabel, String ctaLink, boolean isSelected) {
        this.name = name;
        this.link = link;
        this.description = description;
        this.lowResImage = lowResImage;
        this.highResImage = highResImage;
        this.ctaLabel = ctaLabel;
        this.ctaLink = ctaLink;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLowResImage() {
        return lowResImage;
    }

    public void setLowResImage(String lowResImage) {
        this.lowResImage = lowResImage;
    }

    public String getHighResImage() {
        return highResImage;
    }

    public void setHighResImage(String highResImage) {
        this.highResImage = highResImage;
    }

    public String getCtaLabel() {
        return ctaLabel;
    }

    public String getCtaLink() {
        return ctaLink;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(lowResImage);
        dest.writeString(highResImage);
        dest.writeString(ctaLabel);
        dest.writeString(ctaLink);
        // The flag travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by MyProfileItem through createTypedArrayList to rebuild its badge list from a parcel.
     */
    public static final Creator<ProfileBadges> CREATOR = new Creator<ProfileBadges>() {
        @Override
        public ProfileBadges createFromParcel(Parcel in) {
            return new ProfileBadges(in);
        }

        @Override
        public ProfileBadges[] newArray(int size) {
            return new ProfileBadges[size];
        }
    };
}
