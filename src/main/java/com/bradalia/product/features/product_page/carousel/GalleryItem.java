/*
 * Holds one gallery image's thumbnail URL, full-size URL and selected and loaded flags, and can be
 * written to and read from an Android Parcel. The Parcel constructor must read in exactly the
 * order writeToParcel writes: two strings, then selected and loaded as one byte each. Both flags
 * start false.
 */
package com.bradalia.product.features.product_page.carousel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class GalleryItem implements Parcelable {
    private String thumbnailUrl;
    private String fullImageUrl;
    private boolean isSelected;
    private boolean isLoaded;

    public GalleryItem(@NonNull String thumbnailUrl, @NonNull String fullImageUrl) {
        this.thumbnailUrl = thumbnailUrl;
        this.fullImageUrl = fullImageUrl;
        isSelected = false;
        isLoaded = false;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @NonNull
    public String getFullImageUrl() {
        return fullImageUrl;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public Boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Parcelable's required factory; it delegates to the Parcel constructor below.
     */
    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {

        @Override
        public GalleryItem createFromParcel(Parcel parcel) {
            return new GalleryItem(parcel);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };

    public GalleryItem(Parcel parcel) {
        this.thumbnailUrl = parcel.readString();
        this.fullImageUrl = parcel.readString();
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
        this.isSelected = parcel.readByte() != 0;
        this.isLoaded = parcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(thumbnailUrl);
        parcel.writeString(fullImageUrl);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isLoaded ? 1 : 0));
    }
}
