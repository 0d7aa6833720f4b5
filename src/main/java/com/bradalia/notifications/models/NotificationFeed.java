/*
 * A paged feed of NotificationItem entries. It gives PaginationFeed the decoders for one page:
 * parseContent for a JSON array and unParcel for a Parcel.
 */
package com.bradalia.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationFeed extends PaginationFeed<NotificationItem> {

    public NotificationFeed() {
    }

    public NotificationFeed(Parcel in) {
        super(in);
    }

    /**
     * Decodes each element with NotificationItem.parseJSON; an element that throws is logged and
     * skipped. For example, three entries where the second lacks "_id" yield a list of two.
     */
    @Override
    protected List<NotificationItem> parseContent(JSONArray array) {
        List<NotificationItem> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(NotificationItem.parseJSON(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Expects the items stored as a typed list of NotificationItem, which is rebuilt through its
     * CREATOR.
     */
    @Override
    protected List<NotificationItem> unParcel(Parcel in) {

        return in.createTypedArrayList(NotificationItem.CREATOR);
    }

    public static final Parcelable.Creator<NotificationFeed> CREATOR = new Parcelable.Creator<NotificationFeed>() {
        @Override
        public NotificationFeed createFromParcel(Parcel in) {
            return new NotificationFeed(in);
        }

        @Override
        public NotificationFeed[] newArray(int size) {
            return new NotificationFeed[size];
        }
    };
}
