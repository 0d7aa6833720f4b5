/*
 * A feed header entry carrying only a title, id and link, created from those three values or from
 * a Parcel. Both constructors are protected, so outside the Parcel CREATOR only this package and
 * subclasses can build one.
 */
package com.bradalia.home.models;

import android.os.Parcel;

public class DummyHeaderItem implements HomeFeedSubItem{

    private String title;
    private String id;
    private String redirectUrl;


    /**
     * Reads id first, then title, then redirectUrl, matching writeToParcel; swapping any two would
     * put each string in the wrong field.
     */
    protected DummyHeaderItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        redirectUrl = in.readString();
    }

    /**
     * Takes title before id, while the Parcel layout puts id first. Keep the two orders apart when
     * adding a field.
     */
    protected DummyHeaderItem(String title, String id, String redirectUrl) {
        this.title = title;
        this.id = id;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(redirectUrl);
    }

    public static final Creator<DummyHeaderItem> CREATOR = new Creator<DummyHeaderItem>() {
        @Override
        public DummyHeaderItem createFromParcel(Parcel in) {
            return new DummyHeaderItem(in);
        }

        @Override
        public DummyHeaderItem[] newArray(int size) {
            return new DummyHeaderItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
