/*
 * Extends HomeFeed2 with closet-only metadata: which list actions and bulk actions are enabled,
 * and the message shown when the closet is empty. ClosetFeedApiImpl.getProducts fills these from
 * the response's meta_data block.
 */
package com.bradalia.profile.features.my_profile.closet.models;

import com.bradalia.home.models.HomeFeed2;

import java.util.HashMap;

public class ClosetFeed extends HomeFeed2 {

    /**
     * Action key mapped to an enabled flag; stays null when the response has no list_actions or no
     * meta_data.
     */
    HashMap<String, Boolean> listActions;
    HashMap<String, Boolean> bulkActions;
    EmptyScreenMessage emptyScreenMessage;

    /**
     * Forwards every flag and URL unchanged to HomeFeed2; nothing is stored in this class by this
     * constructor.
     */
    public ClosetFeed(boolean isSearchable, boolean isSortable, boolean isFilterable, boolean isMiniFilterable, String filterUrl, String responseUrl, String typeAheadUrl, String syncData, String recentData, String baseResponseUrl) {
        super(isSearchable, isSortable, isFilterable, isMiniFilterable, filterUrl, responseUrl, typeAheadUrl, syncData, recentData, baseResponseUrl);
    }

    /**
     * Used when the response lacks meta_data, leaving all closet fields null.
     */
    public ClosetFeed() {
    }

    public HashMap<String, Boolean> getListActions() {
        return listActions;
    }

    public void setListActions(HashMap<String, Boolean> listActions) {
        this.listActions = listActions;
    }

    public HashMap<String, Boolean> getBulkActions() {
        return bulkActions;
    }

    public void setBulkActions(HashMap<String, Boolean> bulkActions) {
        this.bulkActions = bulkActions;
    }

    public EmptyScreenMessage getEmptyScreenMessage() {
        return emptyScreenMessage;
    }

    public void setEmptyScreenMessage(EmptyScreenMessage emptyScreenMessage) {
        this.emptyScreenMessage = emptyScreenMessage;
    }
}
