/*
 * Holds one collection tile: a title, image, link and two size factors, built from JSON by
 * parseJSON or restored from a Parcel. Both factors stay 0 unless the JSON carries a "factor"
 * object, and the setters can change them afterwards. writeToParcel sends whatever values they
 * hold at that moment, in the order the Parcel constructor reads them.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionItem2 implements HomeFeedSubItem {

    private String id;
    private String title;
    private String image;
    private String uri;

    private float widthFactor;
    private float heightFactor;

    protected CollectionItem2(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        uri = in.readString();
        widthFactor = in.readFloat();
        heightFactor = in.readFloat();
    }

    private CollectionItem2() {

    }

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    public static CollectionItem2 parseJSON(JSONObject object) throws JSONException {

        CollectionItem2 item = new CollectionItem2();

        // "_id", "title" and "image" go through getString, which throws JSONException when a key
        // is missing. Only the link is optional, defaulting to "".
        item.id = object.getString("_id");
        item.title = object.getString("title");
        item.image = object.getString("image");
        item.uri = object.optString("redirect_url", "");

        if(object.has("factor")) {

            JSONObject factorObject = object.optJSONObject("factor");

            // "factor" may be present but null or not an object
            if(factorObject != null) {
                // optDouble yields NaN for a missing or unparsable key. So {"factor":{"height":2}}
                // gives widthFactor NaN and heightFactor 2.0, while a JSON object with no "factor"
                // key leaves both at 0.
                item.widthFactor = (float)factorObject.optDouble("width");
                item.heightFactor = (float)factorObject.optDouble("height");
            }

        }

        return item;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(uri);
        dest.writeFloat(widthFactor);
        dest.writeFloat(heightFactor);
    }

    public static final Creator<CollectionItem2> CREATOR = new Creator<CollectionItem2>() {
        @Override
        public CollectionItem2 createFromParcel(Parcel in) {
            return new CollectionItem2(in);
        }

        @Override
        public CollectionItem2[] newArray(int size) {
            return new CollectionItem2[size];
        }
    };

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getImage() {
        return image;
    }

    @NonNull
    public String getUri() {
        return uri;
    }

    public float getWidthFactor() {
        return widthFactor;
    }

    public void setWidthFactor(float widthFactor) {
        this.widthFactor = widthFactor;
    }

    public float getHeightFactor() {
        return heightFactor;
    }

    public void setHeightFactor(float heightFactor) {
        this.heightFactor = heightFactor;
    }
}
