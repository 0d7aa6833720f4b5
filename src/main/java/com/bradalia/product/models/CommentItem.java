/*
 * Builds one comment from server JSON, turning the author, text and creation time into
 * display-ready fields. These are an age with " ago" appended or "Just now", a flag for whether
 * the signed-in user wrote it, and a mention string with a lookup from each mention's display text
 * to its link. Instances come only from parseJSON or from a Parcel, since the no-argument
 * constructor is private. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.bradalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.chat.utils.DateUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem implements Parcelable {

    private String commentId;
    private String imageUrl;
    private String userId;
    private String userName;
    private String comment;
    private String timestamp;
    private String duration;
    private boolean isOwnComment;

    private String mentionText;
    private HashMap<String, String> mentionObject;

    private CommentItem() {

    }

    public static CommentItem parseJSON(JSONObject commentJSON) throws JSONException {
        CommentItem commentItem = new CommentItem();
        // Created before parsing so that getLink has a map to search even when the JSON has no
        // mentions.
        commentItem.mentionObject = new HashMap<>();

        commentItem.commentId = commentJSON.getString("_id");

        JSONObject authorJSON = commentJSON.getJSONObject("author");
        commentItem.userId = StringUtils.fromHtml(authorJSON.getString("_id"));
        commentItem.imageUrl = authorJSON.getString("display_picture");
        commentItem.userName = StringUtils.fromHtml(authorJSON.getString("username"));

        commentItem.comment = StringUtils.fromHtml(commentJSON.getString("text"));
        commentItem.timestamp = commentJSON.getString("created_on");

        // If the timestamp cannot be parsed, the exception is only logged and duration stays null,
        // which becomes an empty string below.
        String duration = null;
        try {
            duration = DateUtils.getUploadedTimeWithoutPrefix(commentItem.timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (duration != null) {
            // A zero or negative age reads as Just now, and any other value gets the suffix, so 3h
            // becomes 3h ago.
            if ("0s".equals(duration) || duration.startsWith("-")) {
                duration = "Just now";
            } else {
                duration += " ago";
            }
        } else {
            duration = "";
        }

        commentItem.duration = duration;

        // Compares against the user id stored in preferences; a null stored id simply gives false.
        commentItem.isOwnComment = commentItem.userId.equals(PreferenceHandler.getInstance().getUserId());

        // When mentions is absent, mentionText stays null. When it is present, its elements are
        // joined in order into one string: objects contribute @ plus their display text and
        // register display to link, and strings contribute themselves unless empty.
        if (commentJSON.has("mentions")) {
            JSONArray mentionsJSONArray = commentJSON.getJSONArray("mentions");

            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0; i<mentionsJSONArray.length(); i++) {
                if (mentionsJSONArray.get(i) instanceof JSONObject) {
                    JSONObject mentionJSON = mentionsJSONArray.getJSONObject(i);

                    String display = mentionJSON.getString("display");
                    String link = mentionJSON.getString("link");

                    // For example, ["Hi ", {display: user1, link: L}] builds "Hi @user1" and maps
                    // user1 to L. A repeated display name keeps the last link.
                    stringBuilder.append("@" + display);
                    commentItem.mentionObject.put(display, link);
                } else {
                    String text = mentionsJSONArray.getString(i);
                    if (!StringUtils.isNullOrEmpty(text)) {
                        stringBuilder.append(text);
                    }
                }

            }
            commentItem.mentionText = String.valueOf(stringBuilder);
        }

        return commentItem;
    }

    public CommentItem(Parcel in) {
        commentId = in.readString();
        imageUrl = in.readString();
        userId = in.readString();
        userName = in.readString();
        comment = in.readString();
        timestamp = in.readString();
        duration = in.readString();

        // The read order must mirror writeToParcel exactly; a field skipped or swapped here shifts
        // every later value.
        isOwnComment = in.readByte() != 0;
        mentionText = in.readString();

        mentionObject = in.readHashMap(ClassLoader.getSystemClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as empty ones, so after a round trip through a Parcel a missing
        // field comes back as an empty string, not null.
        dest.writeString(commentId==null?"":commentId);
        dest.writeString(imageUrl==null?"":imageUrl);
        dest.writeString(userId==null?"":userId);
        dest.writeString(userName==null?"":userName);
        dest.writeString(comment==null?"":comment);
        dest.writeString(timestamp==null?"":timestamp);
        dest.writeString(duration==null?"":duration);
        dest.writeByte((byte) (isOwnComment ? 1 : 0));
        dest.writeString(mentionText==null?"":mentionText);
        dest.writeMap(mentionObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommentItem> CREATOR = new Parcelable.Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel in) {
            return new CommentItem(in);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };

    public String getCommentId() {
        return commentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isOwnComment() {
        return isOwnComment;
    }

    public String getMentionText() {
        return mentionText;
    }

    public String getLink(String mention) {
        if (mentionObject != null && mentionObject.containsKey(mention)) {
            return mentionObject.get(mention);
        }
        return null;
    }
}
