/*
 * Holds one banner entry of a feed. parseJSON builds it from a JSON object, and writeToParcel and
 * the Parcel constructor carry it across a Parcel. Because the no-argument constructor is private,
 * those two paths are the only ways to build one. The Parcel reads must follow the write order:
 * id, image, link, padding flag.
 */
package com.bradalia.home.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerItem2 implements HomeFeedSubItem {

    private String id;
    private String mImageUrl;
    private String redirectUri;
    private boolean showPadding;

    protected BannerItem2(Parcel in) {
        id = in.readString();
        mImageUrl = in.readString();
        redirectUri = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 for true and 0 for false, so a 1
        // reads back as true and a 0 as false.
        showPadding = in.readByte() == 1;
    }

    private BannerItem2() {

    }

    @Override
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public static BannerItem2 parseJSON(JSONObject object) throws JSONException {

        BannerItem2 bannerItem2 = new BannerItem2();

        // getString throws JSONException when "_id" or "image" is absent, which aborts the whole
        // parse. The link and the padding flag fall back to "" and false.
        bannerItem2.id = object.getString("_id");
        bannerItem2.mImageUrl = object.getString("image");
        bannerItem2.redirectUri = object.optString("redirect_url", "");
        bannerItem2.showPadding = object.optBoolean("show_padding", false);

        return bannerItem2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mImageUrl);
        dest.writeString(redirectUri);
        dest.writeByte((byte) (showPadding ? 1 : 0));
    }

    public static final Creator<BannerItem2> CREATOR = new Creator<BannerItem2>() {
        @Override
        public BannerItem2 createFromParcel(Parcel in) {
            return new BannerItem2(in);
        }

        @Override
        public BannerItem2[] newArray(int size) {
            return new BannerItem2[size];
        }
    };

    public boolean isShowPadding() {
        return showPadding;
    }
}
