/*
 * Parses a paginated comments response into a total count and a list of CommentItem objects,
 * handing each element to CommentItem.parseJSON.
 */
package com.bradalia.product.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFeed {

    private List<CommentItem> commentItems;
    private int totalCount;

    public static CommentFeed parseJSON(JSONObject json) throws JSONException {
        CommentFeed commentFeed = new CommentFeed();

        // A missing pagination object or count throws JSONException, so the whole feed fails
        // instead of returning partial data.
        JSONObject pageJson = json.getJSONObject("pagination");
        commentFeed.totalCount = pageJson.getInt("count");

        List<CommentItem> list = new ArrayList<>();
        // The data array is read only when count is positive, so a count of 0 gives an empty list
        // even if data is absent. The list size follows the array length, so count 5 with three
        // elements gives totalCount 5 and three items.
        if (commentFeed.totalCount > 0) {
            JSONArray commentsArray = json.getJSONArray("data");
            for (int i=0; i<commentsArray.length(); i++) {
                JSONObject commentJSON = commentsArray.getJSONObject(i);
                CommentItem commentItem = CommentItem.parseJSON(commentJSON);
                list.add(commentItem);
            }
        }

        commentFeed.commentItems = list;
        return commentFeed;
    }

    public List<CommentItem> getCommentItems() {
        return commentItems;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
