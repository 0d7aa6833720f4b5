/*
 * Paginated feed of CommentItem2 comments that plugs JSON parsing and Parcel reading into
 * PaginationFeed.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentFeed2 extends PaginationFeed<CommentItem2> {

    public static final Parcelable.Creator<CommentFeed2> CREATOR = new Parcelable.Creator<CommentFeed2>() {
        @Override
        public CommentFeed2 createFromParcel(Parcel source) {
            return new CommentFeed2(source);
        }

        @Override
        public CommentFeed2[] newArray(int size) {
            return new CommentFeed2[size];
        }
    };

    public CommentFeed2(Parcel in) {
        super(in);
    }

    public CommentFeed2() {
    }

    @Override
    protected List<CommentItem2> parseContent(JSONArray array) throws JSONException {
        List<CommentItem2> commentItems = new ArrayList<>();
        // Each element is parsed on its own. If an element lacks a required key,
        // CommentItem2.parseJSON throws, and only that element is logged and dropped, so a bad
        // item does not raise the declared JSONException from here.
        for(int i=0;i<array.length();i++){
            try {
                commentItems.add(CommentItem2.parseJSON(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commentItems;
    }

    @Override
    protected List<CommentItem2> unParcel(Parcel in) {
        return in.createTypedArrayList(CommentItem2.CREATOR);
    }

    /**
     * Only delegates to the superclass. A field added to this class must also be written here and
     * read back in the Parcel constructor, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
