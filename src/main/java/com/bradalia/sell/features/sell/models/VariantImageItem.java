/*
 * Holds one variant image as an id, a local path, an original path and an optional server image,
 * and picks which of them to show. Display lookups try the local path first, then the original
 * path, and only then a URL from the server image. There are no setters: updateLocalPath returns a
 * new instance and leaves this one unchanged. Instances can be passed through a Parcel, where the
 * four fields are written and read in one fixed order, and equals compares all four fields.
 */
package com.bradalia.sell.features.sell.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;

import java.io.Serializable;

public class VariantImageItem implements Parcelable, Serializable {

    private String id;
    private String localPath;
    private String originalPath;
    private ProductImageItem serverImage;

    private VariantImageItem() {
    }

    public VariantImageItem(@Nullable String id, String localPath, String originalPath, @Nullable ProductImageItem serverImage) {
        this.id = id;
        this.localPath = localPath;
        this.originalPath = originalPath;
        this.serverImage = serverImage;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (id, localPath, originalPath,
     * serverImage); if one order changes without the other, the values land in the wrong fields.
     */
    protected VariantImageItem(Parcel in) {
        id = in.readString();
        localPath = in.readString();
        originalPath = in.readString();
        serverImage = in.readParcelable(ProductImageItem.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public ProductImageItem getServerImage() {
        return serverImage;
    }

    public static final Creator<VariantImageItem> CREATOR = new Creator<VariantImageItem>() {
        @Override
        public VariantImageItem createFromParcel(Parcel in) {
            return new VariantImageItem(in);
        }

        @Override
        public VariantImageItem[] newArray(int size) {
            return new VariantImageItem[size];
        }
    };

    /**
     * Returns localPath as is, with no fallback to originalPath, so it can be null or empty where
     * getLocalImage would still find a path.
     */
    public String getImageFile() {
        return localPath;
    }

    /**
     * The new item shares this item's serverImage reference; only copy() duplicates it.
     */
    public VariantImageItem updateLocalPath(String newLocalPath) {
        return new VariantImageItem(id, newLocalPath, originalPath, serverImage);
    }

    /**
     * Treats null and empty strings alike, so localPath "" with originalPath "/a.jpg" yields
     * "/a.jpg", and both empty yields null.
     */
    @Nullable
    public String getLocalImage() {
        String image = null;
        if (!StringUtils.isNullOrEmpty(localPath)) {
            image = localPath;
        } else if (!StringUtils.isNullOrEmpty(originalPath)) {
            image = originalPath;
        }

        return image;
    }

    /**
     * The server URL is used only when getLocalImage found nothing; the result is null if there is
     * also no server image.
     */
    @Nullable
    public String getSmallImage() {
        String image = getLocalImage();
        if (image != null) return image;

        if (serverImage != null) {
            image = serverImage.getSmallUrl(240);
        }

        return image;
    }


    /**
     * Same fallback order as getSmallImage, but it asks the server image for its large URL.
     */
    @Nullable
    public String getLargeImage() {
        String image = getLocalImage();
        if (image != null) return image;

        if (serverImage != null) {
            image = serverImage.getLargeUrl(240);
        }

        return image;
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
        // Passes the caller's flags on to the nested server image.
        dest.writeParcelable(serverImage, flags);
    }

    /**
     * Duplicates the server image through its own copy(); the strings are shared, which is
     * harmless because String is immutable.
     */
    public VariantImageItem copy() {
        return new VariantImageItem(id, localPath,
                originalPath, serverImage != null ? serverImage.copy() : null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof VariantImageItem)) return false;
        VariantImageItem item = (VariantImageItem) obj;

        // Each string field is compared through StringUtils.areNullOrEqual before the server
        // images are checked.
        if (!StringUtils.areNullOrEqual(item.id, id)) return false;
        if (!StringUtils.areNullOrEqual(item.localPath, localPath)) return false;
        if (!StringUtils.areNullOrEqual(item.originalPath, originalPath)) return false;

        // Two missing server images count as equal; if only one is missing, the check below
        // returns false.
        if (item.serverImage == null && serverImage == null) return true;

        return item.serverImage != null && this.serverImage != null &&
                item.serverImage.equals(this.serverImage);
    }

    @Override
    public String toString() {
        return "VariantImageItem{" +
                "id='" + id + '\'' +
                ", localPath='" + localPath + '\'' +
                ", originalPath='" + originalPath + '\'' +
                ", serverImage=" + serverImage +
                '}';
    }
}
