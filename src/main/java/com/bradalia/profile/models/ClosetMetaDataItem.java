/*
 * Holds search, sort and filter switches plus filter URLs for three closet tabs, each in its own
 * field group: plain fields, likes_ fields and shop_ fields. The tab-aware constructor fills
 * exactly one group and leaves the others false or null. The Parcelable path carries only four of
 * the plain fields.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ClosetMetaDataItem implements Parcelable {
    private boolean filterable;
    private String responseFilterUrl;
    private String likes_responseFilterUrl;
    private boolean searchable;
    private boolean sortable;
    private String filterUrl;
    private boolean likes_searchable,likes_sortable,likes_filterable;
    private String likes_filterUrl;
    private boolean shop_searchable,shop_sortable,shop_filterable;
    private String shop_filterUrl;
    private String shop_responseFilterUrl;

    /**
     * Returns the same CREATOR instance as the public field, for callers that use a getter.
     */
    public static Parcelable.Creator<ClosetMetaDataItem> getCREATOR() {
        return CREATOR;
    }

    public ClosetMetaDataItem() {
    }

    /**
     * tabNo 2 fills the plain group, 3 fills the likes_ group, and any other value, such as 0 or
     * 5, fills the shop_ group. Every branch unboxes all three Boolean arguments into boolean
     * fields, so passing null for any of them throws NullPointerException.
     */
    public ClosetMetaDataItem(Boolean filterable,Boolean searchable, Boolean sortable, String filterUrl, String responseFilterUrl, int tabNo) {
        if(tabNo==2) {
            this.filterable = filterable;
            this.searchable = searchable;
            this.sortable = sortable;
            this.filterUrl = filterUrl;
            this.responseFilterUrl = responseFilterUrl;
        }
        else if(tabNo==3){
            likes_filterable=filterable;
            likes_searchable=searchable;
            likes_sortable=sortable;
            likes_filterUrl=filterUrl;
            likes_responseFilterUrl=responseFilterUrl;
        }
        else {
            shop_filterable=filterable;
            shop_searchable=searchable;
            shop_sortable=sortable;
            shop_filterUrl=filterUrl;
            shop_responseFilterUrl=responseFilterUrl;
        }
    }

    /**
     * Reads searchable, sortable, filterUrl and filterable in the order writeToParcel writes them.
     * responseFilterUrl and every likes_ and shop_ field come back false or null, so an item built
     * for tab 3 or the shop group arrives with only default values.
     */
    public ClosetMetaDataItem(Parcel in) {
        searchable = in.readByte() != 0;
        sortable = in.readByte() != 0;
        filterUrl = in.readString();
        filterable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (searchable ? 1 : 0));
        dest.writeByte((byte) (sortable ? 1 : 0));
        dest.writeString(filterUrl);
        dest.writeByte((byte) (filterable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ClosetMetaDataItem> CREATOR = new Parcelable.Creator<ClosetMetaDataItem>() {
        @Override
        public ClosetMetaDataItem createFromParcel(Parcel in) {
            return new ClosetMetaDataItem(in);
        }

        @Override
        public ClosetMetaDataItem[] newArray(int size) {
            return new ClosetMetaDataItem[size];
        }
    };

    public boolean isFilterable() {
        return filterable;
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

    public String getResponseFilterUrl() {
        return responseFilterUrl;
    }
    public String getLikes_responseFilterUrl() {
        return likes_responseFilterUrl;
    }
    public boolean isLikes_searchable() {
        return likes_searchable;
    }

    public boolean isLikes_sortable() {
        return likes_sortable;
    }

    public boolean isLikes_filterable() {
        return likes_filterable;
    }

    public String getLikes_filterUrl() {
        return likes_filterUrl;
    }

    public boolean isShop_searchable() {
        return shop_searchable;
    }

    public boolean isShop_sortable() {
        return shop_sortable;
    }

    public boolean isShop_filterable() {
        return shop_filterable;
    }

    public String getShop_filterUrl() {
        return shop_filterUrl;
    }

    public String getShop_responseFilterUrl() {
        return shop_responseFilterUrl;
    }
}
