/*
 * Feed entry holding a list of BannerItem2 banners, reported as TYPE_BANNER_MULTIPLE. From JSON,
 * parseContent maps each array element through BannerItem2.parseJSON. From a Parcel,
 * getContentFromParcel rebuilds the list with BannerItem2.CREATOR, so the parcelled content has to
 * be a typed list of BannerItem2.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleBannerFeedItem extends GenericFeedItem{


    public MultipleBannerFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected MultipleBannerFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_BANNER_MULTIPLE;
    }

    @Override
    protected List<BannerItem2> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(BannerItem2.CREATOR);
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray jArray) {
        List<HomeFeedSubItem> list = new ArrayList<>();
        for(int i = 0 ; i < jArray.length(); i++){
            // When an element throws JSONException, the exception is swallowed without any log.
            // That element is left out, so the result can be shorter than the array.
            try {
                list.add(BannerItem2.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
            }
        }
        return list;

    }

    public static final Parcelable.Creator<MultipleBannerFeedItem> CREATOR = new Parcelable.Creator<MultipleBannerFeedItem>() {
        @Override
        public MultipleBannerFeedItem createFromParcel(Parcel in) {
            return new MultipleBannerFeedItem(in);
        }

        @Override
        public MultipleBannerFeedItem[] newArray(int size) {
            return new MultipleBannerFeedItem[size];
        }
    };


}
