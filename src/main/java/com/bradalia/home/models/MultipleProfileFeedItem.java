/*
 * Feed entry holding a list of ProfileItem2 profiles, reported as TYPE_PROFILE_MULTIPLE.
 * parseContent turns each JSON element into a profile through ProfileItem2.parseJSON.
 * getContentFromParcel reads the list back with ProfileItem2.CREATOR, so the parcelled form must
 * be a typed list of ProfileItem2.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleProfileFeedItem extends GenericFeedItem{


    public MultipleProfileFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected MultipleProfileFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_PROFILE_MULTIPLE;
    }

    @Override
    protected List<ProfileItem2> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(ProfileItem2.CREATOR);
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray jArray) {
        List<HomeFeedSubItem> list = new ArrayList<>();
        for(int i = 0 ; i < jArray.length(); i++){
            // Elements that throw JSONException are logged through printStackTrace and left out.
            // The returned list can therefore hold fewer profiles than the array has entries.
            try {
                list.add(ProfileItem2.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;

    }

    public static final Parcelable.Creator<MultipleProfileFeedItem> CREATOR = new Parcelable.Creator<MultipleProfileFeedItem>() {
        @Override
        public MultipleProfileFeedItem createFromParcel(Parcel in) {
            return new MultipleProfileFeedItem(in);
        }

        @Override
        public MultipleProfileFeedItem[] newArray(int size) {
            return new MultipleProfileFeedItem[size];
        }
    };


}
