package com.bradalia.sales_agent.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.home.models.HomeFeedSubItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shareable feed entry that is carried through Parcels.
 */
public class SharableContentItem implements HomeFeedSubItem {


    private String id;
    private String title;
    private String image;
    private String uri;
    private float widthFactor;
    private float heightFactor;

    private String shareImageUrl;
    private String shareText;
    private String shareLink;


    /**
     * The read order must match writeToParcel field for field, or values land in the wrong fields.
     */
    protected SharableContentItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        uri = in.readString();
        widthFactor = in.readFloat();
        heightFactor = in.readFloat();
        shareImageUrl = in.readString();
        shareText = in.readString();
        shareLink = in.readString();
    }

    public SharableContentItem() {
    }

    /**
     * Throws JSONException when "_id", "title" or "image" is missing. A missing redirect_url
     * becomes "".
     */
    public static SharableContentItem parseJSON(JSONObject jsonObject) throws JSONException {
        SharableContentItem item = new SharableContentItem();
        item.id = jsonObject.getString("_id");
        item.title = jsonObject.getString("title");
        item.image = jsonObject.getString("image");
        item.uri = jsonObject.optString("redirect_url", "");

        // Without "factor" both factors stay 0. A factor object that lacks "width" or "height"
        // gives NaN for that value.
        if (jsonObject.has("factor")) {
            JSONObject factor = jsonObject.optJSONObject("factor");

            if (factor != null) {
                item.widthFactor = (float) factor.optDouble("width");
                item.heightFactor = (float) factor.optDouble("height");
            }
        }

        // Without a "share" object the share fields stay null. When it is present, missing keys
        // inside it become "".
        if(jsonObject.has("share"))
        {
            JSONObject shareJson = jsonObject.optJSONObject("share");
            if(shareJson != null)
            {
               item.shareImageUrl = shareJson.optString("image");
                item.shareText = shareJson.optString("text");
                item.shareLink = shareJson.optString("link");
            }
        }
        return item;
    }




    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUri() {
        return uri;
    }

    public float getWidthFactor() {
        return widthFactor;
    }

    public float getHeightFactor() {
        return heightFactor;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareLink() {
        return shareLink;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link Parcelable#writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link Parcelable#CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(uri);
        dest.writeFloat(widthFactor);
        dest.writeFloat(heightFactor);
        dest.writeString(shareImageUrl);
        dest.writeString(shareText);
        dest.writeString(shareLink);
    }

    public static final Parcelable.Creator<SharableContentItem> CREATOR = new Parcelable.Creator<SharableContentItem>() {
        @Override
        public SharableContentItem createFromParcel(Parcel in) {
            return new SharableContentItem(in);
        }

        @Override
        public SharableContentItem[] newArray(int size) {
            return new SharableContentItem[size];
        }
    };
}
