/*
 * Adapts the pagination feed to friend entries by supplying how a page's JSON array and a Parcel
 * are each turned into a list of FindFriendsResponseItem.
 */
package com.bradalia.findfriends.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendsFeed extends PaginationFeed<FindFriendsResponseItem> {

    /**
     * Created on the first parseContent call and reused for later pages. It is private to this
     * class, so a feed rebuilt from a Parcel has none until it next parses.
     */
    private Gson gson;

    public static final Parcelable.Creator<FriendsFeed> CREATOR = new Parcelable.Creator<FriendsFeed>() {
        @Override
        public FriendsFeed createFromParcel(Parcel in) {
            return new FriendsFeed(in);
        }

        @Override
        public FriendsFeed[] newArray(int size) {
            return new FriendsFeed[size];
        }
    };

    public FriendsFeed() {}

    public FriendsFeed(Parcel in) {
        super(in);
    }

    @Override
    protected List<FindFriendsResponseItem> parseContent(JSONArray data) throws JSONException {
        if (this.gson == null) {
            this.gson = new Gson();
        }

        // The TypeToken keeps the List element type, so Gson builds FindFriendsResponseItem
        // objects rather than generic maps.
        Type type = new TypeToken<List<FindFriendsResponseItem>>(){}.getType();
        return gson.fromJson(data.toString(), type);
    }

    @Override
    protected List<FindFriendsResponseItem> unParcel(Parcel in) {
        // Items are rebuilt with the item CREATOR, which reads the fields in the order
        // FindFriendsResponseItem writes them.
        return in.createTypedArrayList(FindFriendsResponseItem.CREATOR);
    }
}
