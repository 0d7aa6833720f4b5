/*
 * Holds an image id and twelve URLs, one for each pairing of four sizes (large, medium, small,
 * thumbnail) with three tiers (XXHDPI, XHDPI, HDPI). Instances come from parseJSON, which reads
 * the values through an ImageUrlFetcher chosen by the JSON type. They also come from
 * getCoverImage, emptyInstance, copy, the public constructor or a Parcel. Each size getter picks
 * one tier by comparing the caller's screenWidth with two thresholds, and equality depends only on
 * the id.
 */
package com.bradalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.bradalia.home.models.ImageIdStringUrlFetcher;
import com.bradalia.home.models.ImageUrlFetcher;
import com.bradalia.home.models.JSONObjectImageUrlFetcher;
import com.bradalia.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductImageItem implements Parcelable{

    /**
     * Thresholds compared against the screenWidth argument of the URL getters. A width of 480 or
     * more selects the XXHDPI URL, 320 through 479 the XHDPI URL, and anything lower the HDPI URL.
     */
    private static final int DENSITY_XXHIGH = 480;
    private static final int DENSITY_XHIGH = 320;

    private String id;

    private String largeXXHDPIUrl;
    private String largeXHDPIUrl;
    private String largeHDPIUrl;

    private String mediumXXHDPIUrl;
    private String mediumXHDPIUrl;
    private String mediumHDPIUrl;

    private String smallXXHDPIUrl;
    private String smallXHDPIUrl;
    private String smallHDPIUrl;

    private String thumbnailXXHDPIUrl;
    private String thumbnailXHDPIUrl;
    private String thumbnailHDPIUrl;

    /**
     * Leaves every field null; used only inside this class, by parseJSON and emptyInstance.
     */
    private ProductImageItem() {

    }

    /**
     * Arguments follow the field order, all as Strings, so swapping two of them compiles but mixes
     * up the URLs. copy relies on this order.
     */
    public ProductImageItem(String id, String largeXXHDPIUrl, String largeXHDPIUrl,
                            String largeHDPIUrl, String mediumXXHDPIUrl, String mediumXHDPIUrl,
                            String mediumHDPIUrl, String smallXXHDPIUrl, String smallXHDPIUrl,
                            String smallHDPIUrl, String thumbnailXXHDPIUrl, String thumbnailXHDPIUrl,
                            String thumbnailHDPIUrl) {
        this.id = id;

        this.largeXXHDPIUrl = largeXXHDPIUrl;
        this.largeXHDPIUrl = largeXHDPIUrl;
        this.largeHDPIUrl = largeHDPIUrl;

        this.mediumXXHDPIUrl = mediumXXHDPIUrl;
        this.mediumXHDPIUrl = mediumXHDPIUrl;
        this.mediumHDPIUrl = mediumHDPIUrl;

        this.smallXXHDPIUrl = smallXXHDPIUrl;
        this.smallXHDPIUrl = smallXHDPIUrl;
        this.smallHDPIUrl = smallHDPIUrl;

        this.thumbnailXXHDPIUrl = thumbnailXXHDPIUrl;
        this.thumbnailXHDPIUrl = thumbnailXHDPIUrl;
        this.thumbnailHDPIUrl = thumbnailHDPIUrl;
    }

    /**
     * emptyInstance is different from default instance
     *
     * @return empty instance of product image item
     */
    public static ProductImageItem emptyInstance() {
        // Every field is set to an empty string instead of staying null, so callers reading the
        // URLs get non-null values.
        ProductImageItem emptyItem = new ProductImageItem();

        emptyItem.id = "";

        emptyItem.largeXXHDPIUrl = "";
        emptyItem.largeXHDPIUrl = "";
        emptyItem.largeHDPIUrl = "";

        emptyItem.mediumXXHDPIUrl = "";
        emptyItem.mediumXHDPIUrl = "";
        emptyItem.mediumHDPIUrl = "";

        emptyItem.smallXXHDPIUrl = "";
        emptyItem.smallXHDPIUrl = "";
        emptyItem.smallHDPIUrl = "";

        emptyItem.thumbnailXXHDPIUrl = "";
        emptyItem.thumbnailXHDPIUrl = "";
        emptyItem.thumbnailHDPIUrl = "";

        return emptyItem;
    }

    /**
     * A JSONObject is read through JSONObjectImageUrlFetcher, and a String, taken as an image id,
     * through ImageIdStringUrlFetcher. Any other type, including null, yields null instead of an
     * item.
     */
    public static ProductImageItem parseJSON(Object json) {
        ImageUrlFetcher urlFetcher = null;
        if (json instanceof JSONObject) {
            urlFetcher = new JSONObjectImageUrlFetcher((JSONObject)json);
        } else if (json instanceof String) {
            urlFetcher = new ImageIdStringUrlFetcher((String) json);
        }

        if (urlFetcher != null) {
            ProductImageItem item = new ProductImageItem();

            item.id = urlFetcher.getId();

            item.largeXXHDPIUrl = urlFetcher.getLargeXXHDPIUrl();
            item.largeXHDPIUrl = urlFetcher.getLargeXHDPIUrl();
            item.largeHDPIUrl = urlFetcher.getLargeHDPIUrl();

            item.mediumXXHDPIUrl = urlFetcher.getMediumXXHDPIUrl();
            item.mediumXHDPIUrl = urlFetcher.getMediumXHDPIUrl();
            item.mediumHDPIUrl = urlFetcher.getMediumHDPIUrl();

            item.smallXXHDPIUrl = urlFetcher.getSmallXXHDPIUrl();
            item.smallXHDPIUrl = urlFetcher.getSmallXHDPIUrl();
            item.smallHDPIUrl = urlFetcher.getSmallHDPIUrl();

            item.thumbnailXXHDPIUrl = urlFetcher.getThumbnailXXHDPIUrl();
            item.thumbnailXHDPIUrl = urlFetcher.getThumbnailXHDPIUrl();
            item.thumbnailHDPIUrl = urlFetcher.getThumbnailHDPIUrl();

            return item;
        } else {
            return null;
        }
    }

    public static final Parcelable.Creator<ProductImageItem> CREATOR = new Parcelable.Creator<ProductImageItem>() {
        @Override
        public ProductImageItem createFromParcel(Parcel in) {
            return new ProductImageItem(in);
        }

        @Override
        public ProductImageItem[] newArray(int size) {
            return new ProductImageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The thirteen strings are written in a fixed order that the Parcel constructor reads
        // back; changing one side without the other corrupts every later field.
        dest.writeString(id);

        dest.writeString(largeXXHDPIUrl);
        dest.writeString(largeXHDPIUrl);
        dest.writeString(largeHDPIUrl);

        dest.writeString(mediumXXHDPIUrl);
        dest.writeString(mediumXHDPIUrl);
        dest.writeString(mediumHDPIUrl);

        dest.writeString(smallXXHDPIUrl);
        dest.writeString(smallXHDPIUrl);
        dest.writeString(smallHDPIUrl);

        dest.writeString(thumbnailXXHDPIUrl);
        dest.writeString(thumbnailXHDPIUrl);
        dest.writeString(thumbnailHDPIUrl);
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel wrote them.
     */
    protected ProductImageItem(Parcel in) {
        id = in.readString();

        largeXXHDPIUrl = in.readString();
        largeXHDPIUrl = in.readString();
        largeHDPIUrl = in.readString();

        mediumXXHDPIUrl = in.readString();
        mediumXHDPIUrl = in.readString();
        mediumHDPIUrl = in.readString();

        smallXXHDPIUrl = in.readString();
        smallXHDPIUrl = in.readString();
        smallHDPIUrl = in.readString();

        thumbnailXXHDPIUrl = in.readString();
        thumbnailXHDPIUrl = in.readString();
        thumbnailHDPIUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    /**
     * With screenWidth 400 this returns largeXHDPIUrl, with exactly 480 largeXXHDPIUrl, and with
     * 300 largeHDPIUrl. The other size getters branch the same way.
     */
    public String getLargeUrl(int screenWidth) {
        if (screenWidth >= DENSITY_XXHIGH) {
            return largeXXHDPIUrl;
        } else if (screenWidth >= DENSITY_XHIGH) {
            return largeXHDPIUrl;
        } else {
            return largeHDPIUrl;
        }
    }

    public String getMediumUrl(int screenWidth) {
        if (screenWidth >= DENSITY_XXHIGH) {
            return mediumXXHDPIUrl;
        } else if (screenWidth >= DENSITY_XHIGH) {
            return mediumXHDPIUrl;
        } else {
            return mediumHDPIUrl;
        }
    }

    public String getSmallUrl(int screenWidth) {
        if (screenWidth >= DENSITY_XXHIGH) {
            return smallXXHDPIUrl;
        } else if (screenWidth >= DENSITY_XHIGH) {
            return smallXHDPIUrl;
        } else {
            return smallHDPIUrl;
        }
    }

    public String getThumbnailUrl(int screenWidth) {
        if (screenWidth >= DENSITY_XXHIGH) {
            return thumbnailXXHDPIUrl;
        } else if (screenWidth >= DENSITY_XHIGH) {
            return thumbnailXHDPIUrl;
        } else {
            return thumbnailHDPIUrl;
        }
    }

    /**
     * Builds a separate item holding the same id and URLs through the public constructor, passing
     * the fields in that constructor's order.
     */
    public ProductImageItem copy() {
        return new ProductImageItem(id, largeXXHDPIUrl,
                largeXHDPIUrl, largeHDPIUrl, mediumXXHDPIUrl,
                mediumXHDPIUrl, mediumHDPIUrl, smallXXHDPIUrl,
                smallXHDPIUrl, smallHDPIUrl, thumbnailXXHDPIUrl,
                thumbnailXHDPIUrl, thumbnailHDPIUrl);
    }

    /**
     * Parses the string as a JSON array and uses only its first element. A null string gives null.
     * So do malformed JSON and an empty array, since array.get(0) then throws JSONException, and a
     * first element that is neither an object nor a string.
     */
    public static @Nullable ProductImageItem getCoverImage(@Nullable String jsonArrayString) {
        if (jsonArrayString == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(jsonArrayString);
            Object json = array.get(0);

            return parseJSON(json);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, through StringUtils.areNullOrEqual, so two items with the same id
        // but different URLs are equal.
        if (obj == null || !(obj instanceof ProductImageItem)) {
            return false;
        }

        return StringUtils.areNullOrEqual(((ProductImageItem) obj).getId(), this.id);
    }
}
