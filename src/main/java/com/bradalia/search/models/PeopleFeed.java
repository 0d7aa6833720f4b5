/*
 * Pages of people search results: PeopleFeed plugs into PaginationFeed by supplying two hooks.
 * parseContent turns a JSON array into ProfileItem2 objects, and unParcel rebuilds that list from
 * a Parcel. CREATOR lets Android recreate the feed through the Parcel constructor.
 */
package com.bradalia.search.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.home.models.ProfileItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleFeed extends PaginationFeed<ProfileItem2> {


    public PeopleFeed() {
    }

    public PeopleFeed(Parcel in) {
        super(in);
    }

    /**
     * Each element is either a profile object itself or a wrapper whose "content" array holds the
     * profile at index 0. Any JSONException, such as from an empty "content" array, propagates and
     * aborts the whole list.
     */
    @Override
    protected List<ProfileItem2> parseContent(JSONArray content) throws JSONException {
        List<ProfileItem2> profileItems = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            JSONObject jsonObject = content.getJSONObject(i);
            if (jsonObject.has("content")) {
                jsonObject = jsonObject.getJSONArray("content")
                        .getJSONObject(0);
            }
            ProfileItem2 profileItem2 = ProfileItem2.parseJSON(jsonObject);
            profileItems.add(profileItem2);
        }

        return profileItems;
    }

    @Override
    protected List<ProfileItem2> unParcel(Parcel in) {
        return in.createTypedArrayList(ProfileItem2.CREATOR);
    }

    public static final Parcelable.Creator<PeopleFeed> CREATOR = new Parcelable.Creator<PeopleFeed>() {
        @Override
        public PeopleFeed createFromParcel(Parcel in) {
            return new PeopleFeed(in);
        }

        @Override
        public PeopleFeed[] newArray(int size) {
            return new PeopleFeed[size];
        }
    };
}
