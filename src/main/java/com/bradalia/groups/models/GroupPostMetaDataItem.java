/*
 * Carries a group post feed's options (whether it can be filtered, searched and sorted, plus the
 * filter URLs) on top of the paginated PostItem2 feed it extends. Parcelling writes the parent's
 * data first and then searchable, sortable, filterUrl and filterable. The Parcel constructor calls
 * super(in) and reads the same four fields in that order, so both sides must change together.
 * Booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.bradalia.groups.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.home.models.PostItem2;

import java.util.List;

import org.json.JSONArray;

public class GroupPostMetaDataItem extends PaginationFeed<PostItem2> {
    /**
     * Static accessor for the same CREATOR field declared below.
     */
    public static Parcelable.Creator<GroupPostMetaDataItem> getCREATOR() {
        return CREATOR;
    }

    private boolean filterable;

    private String responsefilterUrl;

    public GroupPostMetaDataItem() {

    }

    private boolean searchable;
    private boolean sortable;
    private String filterUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.searchable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sortable ? (byte) 1 : (byte) 0);
        dest.writeString(this.filterUrl);
        dest.writeByte(this.filterable ? (byte) 1 : (byte) 0);
    }

    public GroupPostMetaDataItem(Parcel in) {
        super(in);
        // Any non-zero byte counts as true, which matches the 1/0 values the writeByte calls
        // produce.
        this.searchable = in.readByte() != 0;
        this.sortable = in.readByte() != 0;
        this.filterUrl = in.readString();
        this.filterable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupPostMetaDataItem> CREATOR = new Parcelable.Creator<GroupPostMetaDataItem>() {
        @Override
        public GroupPostMetaDataItem createFromParcel(Parcel source) {
            return new GroupPostMetaDataItem(source);
        }

        @Override
        public GroupPostMetaDataItem[] newArray(int size) {
            return new GroupPostMetaDataItem[size];
        }
    };
    @Override
    protected List<PostItem2> unParcel(Parcel in) {
        // Posts are read back as a typed list through PostItem2.CREATOR.
        return in.createTypedArrayList(PostItem2.CREATOR);
    }

    /**
     * The Boolean arguments are unboxed on assignment to primitive fields, so passing null for any
     * of them throws a NullPointerException.
     */
    public GroupPostMetaDataItem(Boolean isFilterable, Boolean isSearchable, Boolean isSortable, String filterUrl, String responsefilterUrl) {
        this.filterable=isFilterable;
        this.searchable=isSearchable;
        this.sortable=isSortable;
        this.filterUrl=filterUrl;
        this.responsefilterUrl=responsefilterUrl;
    }


    @Override
    protected List<PostItem2> parseContent(JSONArray content) {
        return null;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public String getResponsefilterUrl() {
        return responsefilterUrl;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public String getFilterUrl() {
        return filterUrl;
    }
}
