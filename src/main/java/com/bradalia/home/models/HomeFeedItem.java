/*
 * Sets the contract for a home feed row: a numeric view type, an id, a width factor, a background
 * color, header text with its redirect URL, and a content list whose entries are sub-items of type
 * T.
 */
package com.bradalia.home.models;

import android.os.Parcelable;

import java.util.List;

public interface HomeFeedItem<T extends HomeFeedSubItem> extends Parcelable {
    /**
     * TYPE_HEADER has no case in HomeFeed2's view_type switch. It is what HomeFeedHeaderItem
     * returns for the header rows inserted after parsing.
     */
    int TYPE_HEADER = 4;

    int TYPE_GROUPS = 7;
    int TYPE_GROUPS_MULTIPLE = 8;
    int TYPE_GROUP_HEADER = 9;
    int TYPE_HASH_TAGS = 10;
    int TYPE_BANNER_MULTIPLE = 11;
    int TYPE_BANNER = 12;
    int TYPE_POST_MULTIPLE = 13;
    int TYPE_POST = 14;
    int TYPE_PROFILE_MULTIPLE = 15;
    int TYPE_PROFILE = 16;
    int TYPE_COLLECTION_MULTIPLE = 17;
    int TYPE_COLLECTION = 18;
    int TYPE_HEADER_TIMER = 20;

    int TYPE_HTML_CONTENT = 24;

    int TYPE_LOOKS = 28;
    int TYPE_LOOKS_MULTIPLE = 29;

    int TYPE_SYNC_DB = 31;
    int TYPE_SYNC_DB_MULTIPLE = 32;

    int TYPE_SHARABLE_CONTENT_MULTIPLE = 33;
    int TYPE_SHARABLE_CONTENT = 34;

    int getType();

    String getId();

    double getWidthFactor();

    int getBGColor();

    String getHeader();

    String getHeaderRedirectUrl();

    List<T> getContent();
}
