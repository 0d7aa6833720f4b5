/*
 * Tracks one listing image as an id, a remote image URL, a local file path and a flag for an
 * upload in progress. Instances are built only through constructors; updateImageUrl and copy
 * return new objects. The type crosses component boundaries as a Parcelable.
 */
package com.bradalia.sell.features.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.utils.StringUtils;

public class SellPostImageItem implements Parcelable{
    private String id;
    private String imageUrl;
    private String localPath;
    private boolean isBeingUploaded = false;

    /**
     * Reads in the same order writeToParcel writes: id, imageUrl, localPath, then the upload flag
     * as a byte.
     */
    protected SellPostImageItem(Parcel in) {
        id = in.readString();
        imageUrl = in.readString();
        localPath = in.readString();
        isBeingUploaded = in.readByte() != 0;
    }


    public SellPostImageItem(String id, String imageUrl, String localPath,
            boolean isBeingUploaded) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
        this.isBeingUploaded = isBeingUploaded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeString(localPath);
        dest.writeByte((byte) (isBeingUploaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isBeingUploaded() {
        return isBeingUploaded;
    }

    /**
     * Keeps id and localPath but always clears isBeingUploaded, whatever this item's flag was.
     */
    public SellPostImageItem updateImageUrl(String imageUrl) {
        return new SellPostImageItem(id, imageUrl, localPath, false);
    }

    public static final Parcelable.Creator<SellPostImageItem> CREATOR = new Parcelable.Creator<SellPostImageItem>() {
        @Override
        public SellPostImageItem createFromParcel(Parcel in) {
            return new SellPostImageItem(in);
        }

        @Override
        public SellPostImageItem[] newArray(int size) {
            return new SellPostImageItem[size];
        }
    };

    /**
     * Copies all four fields; the three strings are immutable, so the copy shares no changeable
     * state with this item.
     */
    public SellPostImageItem copy() {
        return new SellPostImageItem(id, imageUrl, localPath, isBeingUploaded);
    }

    /**
     * Equal only to another SellPostImageItem whose three strings match under
     * StringUtils.areNullOrEqual and whose upload flag is the same.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof SellPostImageItem) {
            SellPostImageItem item = (SellPostImageItem) o;
            return StringUtils.areNullOrEqual(id, item.getId())
                    && StringUtils.areNullOrEqual(imageUrl, item.getImageUrl())
                    && StringUtils.areNullOrEqual(localPath, item.getLocalPath())
                    && isBeingUploaded == item.isBeingUploaded;
        }
        return false;
    }
}
