/*
 * The single-item form of the shareable content feed item: parsing and parcelling are inherited,
 * and only the type that getType returns differs.
 */
package com.bradalia.views.widgets.sales_agent;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareableContentFeedItem extends MultipleShareableContentFeedItem {

    public ShareableContentFeedItem(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    public int getType() {
        return TYPE_SHARABLE_CONTENT;
    }
}
