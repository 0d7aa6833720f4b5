/*
 * Holds the subject, text content and link for a share. It is built from JSON with parseJSON, as
 * an all-empty item with emptyInstance, or from a Parcel, and its setters let callers change any
 * field afterwards.
 */
package com.bradalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareItem implements Parcelable {

    private String subject;
    private String content;
    private String link;

    public static ShareItem emptyInstance() {
        ShareItem item = new ShareItem();
        item.subject = "";
        item.content = "";
        item.link = "";
        return item;
    }

    /**
     * All three keys are required; a missing subject, content or link throws JSONException and no
     * item is returned.
     */
    public static ShareItem parseJSON(JSONObject json) throws JSONException {
        ShareItem shareItem = new ShareItem();
        shareItem.subject = json.getString("subject");
        shareItem.content = json.getString("content");
        shareItem.link = json.getString("link");
        return shareItem;
    }

    /**
     * Private so that instances come only from the factory methods or the Parcel constructor.
     */
    private ShareItem() {}

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    protected ShareItem(Parcel in) {
        subject = in.readString();
        content = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order subject, content, link, which the Parcel constructor reads back in
        // the same order.
        dest.writeString(subject);
        dest.writeString(content);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShareItem> CREATOR = new Parcelable.Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
