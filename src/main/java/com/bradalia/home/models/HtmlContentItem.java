/*
 * Holds one HTML content entry, made of a text and a redirect URL. parseJSON fills it from JSON,
 * and the Parcel constructor and writeToParcel move both strings in the same fixed order.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HtmlContentItem implements HomeFeedSubItem {
    String text;
    String redirect_url;

    public String getText() {
        return text;
    }
    public String getRedirect_url() {
        return redirect_url;
    }

    public static HtmlContentItem parseJSON(JSONObject jsonItem){
        HtmlContentItem item = new HtmlContentItem();
        // The text is read from the key "source", not "text". optString returns a non-null string,
        // and an empty one when the key is missing, so items built by parseJSON never hold null
        // fields.
        item.text = jsonItem.optString("source");
        item.redirect_url = jsonItem.optString("redirect_url");
        return item;
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * Must read fields in the same order writeToParcel writes them; both handle text and redirect_url.
     */
    protected HtmlContentItem(Parcel in) {
        text = in.readString();
        redirect_url = in.readString();
    }

    /**
     * Both fields stay null here. parseJSON is the path that fills them.
     */
    public HtmlContentItem() {

    }

    public static final Parcelable.Creator<HtmlContentItem> CREATOR = new Parcelable.Creator<HtmlContentItem>() {
        @Override
        public HtmlContentItem createFromParcel(Parcel in) {
            return new HtmlContentItem(in);
        }

        @Override
        public HtmlContentItem[] newArray(int size) {
            return new HtmlContentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(redirect_url);
    }
}
