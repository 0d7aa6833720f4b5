/*
 * Describes one image attached to a listing, which may exist as a local file path, an original
 * path and/or an image already on the server. Display code calls getSmallImage or getLargeImage;
 * both prefer a local file through getLocalImage and fall back to the server image's URL. Fields
 * have no setters, so updateLocalPath and copy produce new objects instead. The item travels
 * between components as a Parcelable or Serializable.
 */
package com.bradalia.sell.features.sell.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;

import java.io.Serializable;

public class PostImageItem implements Parcelable, Serializable{
    private String id;
    private String localPath;
    private String originalPath;
    private ProductImageItem serverImage;

    /**
     * id and serverImage may be null, as the annotations mark; nothing here checks the two paths.
     */
    public PostImageItem(@Nullable String id, String localPath, String originalPath,
            @Nullable ProductImageItem serverImage) {
        this.id = id;
        this.localPath = localPath;
        this.originalPath = originalPath;
        this.serverImage = serverImage;
    }

    private PostImageItem(){}

    /**
     * Field order must match writeToParcel: id, localPath, originalPath, serverImage.
     */
    protected PostImageItem(Parcel in) {
        id = in.readString();
        localPath = in.readString();
        originalPath = in.readString();
        serverImage = in.readParcelable(ProductImageItem.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getLocalPath() {
        return localPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public ProductImageItem getServerImage() {
        return serverImage;
    }

    /**
     * Returns the raw localPath, without the originalPath fallback that getLocalImage applies.
     */
    public String getImageFile() {
        return localPath;
    }

    /**
     * Returns a new PostImageItem with the given local file path and this item's other values.
     * @param localPath local file path
     * @return new PostImageItem
     */
    public PostImageItem updateLocalPath(String localPath) {
        return new PostImageItem(id, localPath, originalPath, serverImage);
    }


    /**
     * Prefers localPath, then originalPath, skipping any value StringUtils.isNullOrEmpty rejects.
     * For example, localPath "" with originalPath "/a.jpg" yields "/a.jpg", and two empty paths
     * yield null.
     */
    @Nullable
    public String getLocalImage() {
        if(!StringUtils.isNullOrEmpty(localPath)) {
            return localPath;
        }

        if(!StringUtils.isNullOrEmpty(originalPath)) {
            return originalPath;
        }

        return null;
    }

    /**
     * A local path always wins over the server copy. Only when both paths are null or empty does
     * it ask serverImage.getSmallUrl, with 240. It returns null when there is no server image
     * either.
     */
    @Nullable
    public String getSmallImage() {
        String localImage = getLocalImage();
        if(localImage != null) {
            return localImage;
        }

        if(serverImage != null) {
            return serverImage.getSmallUrl(240);
        }

        return null;
    }

    /**
     * Follows the same order as getSmallImage but ends with serverImage.getLargeUrl, also given
     * 240.
     */
    @Nullable
    public String getLargeImage() {
        String localImage = getLocalImage();
        if(localImage != null) {
            return localImage;
        }

        if(serverImage != null) {
            return serverImage.getLargeUrl(240);
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localPath);
        dest.writeString(originalPath);
        dest.writeParcelable(serverImage, flags);
    }

    public static final Creator<PostImageItem> CREATOR = new Creator<PostImageItem>() {
        @Override
        public PostImageItem createFromParcel(Parcel in) {
            return new PostImageItem(in);
        }

        @Override
        public PostImageItem[] newArray(int size) {
            return new PostImageItem[size];
        }
    };

    /**
     * Unlike DetailsModel.copy, the server image is duplicated through its own copy() rather than
     * shared.
     */
    public PostImageItem copy() {
        return new PostImageItem(id, localPath, originalPath,
                serverImage != null ? serverImage.copy() : null);
    }

    /**
     * Matches id and both paths through StringUtils.areNullOrEqual. It then requires the two
     * server images to be both null, or both present and equal by ProductImageItem.equals.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof PostImageItem) {
            PostImageItem postImageItem = (PostImageItem) o;
            if(!StringUtils.areNullOrEqual(postImageItem.id, id)) {
                return false;
            }

            if(!StringUtils.areNullOrEqual(postImageItem.localPath, localPath)) {
                return false;
            }

            if(!StringUtils.areNullOrEqual(postImageItem.originalPath, originalPath)) {
                return false;
            }

            if(postImageItem.serverImage == null && serverImage == null) {
                return true;
            }

            return postImageItem.serverImage != null
                    && serverImage != null
                    && postImageItem.serverImage.equals(serverImage);
        }
        return false;
    }

    @Override
    public String toString() {
        return "PostImageItem{" +
                "id='" + id + '\'' +
                ", localPath='" + localPath + '\'' +
                ", originalPath='" + originalPath + '\'' +
                ", serverImage=" + serverImage +
                '}';
    }
}
