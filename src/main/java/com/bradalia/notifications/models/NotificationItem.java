/*
 * One entry in the notification list, built from server JSON by parseJSON and moved between
 * components as a Parcelable. The keys "_id", "created_on", "view_type" and "status" are required,
 * and parseJSON throws JSONException if any is missing. "details" and "action_detail" are optional
 * objects: the first fills the display text and picture fields, the second becomes a nested
 * NotificationActionItem. The viewed flag starts out derived from status but can later be changed
 * on its own.
 */
package com.bradalia.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.chat.utils.DateUtils;
import com.bradalia.utils.StringUtils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationItem implements Parcelable {

    private String notificationId;
    private String actionDone;
    private String imageUrl;
    private String notification;
    private String timestamp;
    private boolean isViewed;
    private boolean viewable;
    private String imageAction;
    private String status;
    private String template;
    private int viewType;
    /**
     * Stays null unless the JSON carries a non-empty "action_detail" object.
     */
    private NotificationActionItem actionDetails;

    public NotificationItem() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. The two booleans travel as single
     * bytes, and the action payload goes last.
     */
    protected NotificationItem(Parcel in) {
        notificationId = in.readString();
        actionDone = in.readString();
        imageUrl = in.readString();
        notification = in.readString();
        timestamp = in.readString();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        isViewed = in.readByte() != 0;
        viewable = in.readByte() != 0;
        imageAction = in.readString();
        status = in.readString();
        template = in.readString();
        viewType = in.readInt();
        actionDetails = in.readParcelable(NotificationActionItem.class.getClassLoader());
    }

    /**
     * Required keys use getString or getInt and throw when absent; optional ones use opt lookups
     * and fall back to "" or false.
     */
    public static NotificationItem parseJSON(JSONObject jsonObject) throws JSONException {
        NotificationItem item = new NotificationItem();

        item.notificationId  = jsonObject.getString("_id");
        String createdAt = jsonObject.getString("created_on");
        // When the date cannot be parsed, the timestamp becomes "" so the item is still built.
        try {
            item.timestamp  = DateUtils.getUploadedTimeWithoutPrefix(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
            item.timestamp = "";
        }
        item.viewType = jsonObject.getInt("view_type");
        item.status = jsonObject.getString("status");
        // The match is exact and case-sensitive: "Viewed" gives true, while "viewed" or any other
        // status gives false.
        item.isViewed = item.status.equals("Viewed");
        item.template = jsonObject.optString("template");

        JSONObject details = jsonObject.optJSONObject("details");
        // An empty "details" object is treated like a missing one. Once the object has any key,
        // all four keys below are required, and a missing one fails the whole item, which
        // NotificationFeed then skips.
        if(details != null && details.length() > 0) {
            item.actionDone = details.getString("action");
            item.imageUrl  = details.getString("display_picture");
            // The text is passed through StringUtils.fromHtml before it is stored.
            item.notification  = StringUtils.fromHtml(details.getString("text"));
            item.imageAction  = details.getString("display_picture_action");
        }

        JSONObject actionDetail = jsonObject.optJSONObject("action_detail");
        // An empty object is skipped, so actionDetails stays null instead of becoming an all-null
        // payload.
        if(actionDetail != null && actionDetail.length() > 0) {
            item.actionDetails = NotificationActionItem.parseJson(actionDetail);
        }

        // Defaults to false when "viewable" is absent or not a boolean.
        item.viewable = jsonObject.optBoolean("viewable");

        return item;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getActionDone() {
        return actionDone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNotification() {
        return notification;
    }

    public String getTimeStamp() {
        return timestamp;
    }

    public String getImageAction() {
        return imageAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
        dest.writeString(actionDone);
        dest.writeString(imageUrl);
        dest.writeString(notification);
        dest.writeString(timestamp);
        dest.writeByte((byte) (isViewed ? 1 : 0));
        dest.writeByte((byte) (viewable ? 1 : 0));
        dest.writeString(imageAction);
        dest.writeString(status);
        dest.writeString(template);
        dest.writeInt(viewType);
        dest.writeParcelable(actionDetails, flags);
    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };

    public boolean isViewed() {
        return isViewed;
    }

    /**
     * Changes only the local flag; status keeps its parsed value and is still written to the
     * Parcel as before.
     */
    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    public int getViewType() {
        return viewType;
    }

    public NotificationActionItem getActionDetails() {
        return actionDetails;
    }

    public boolean isViewable() {
        return viewable;
    }

    public String getStatus() {
        return status;
    }

    public String getTemplate() {
        return template;
    }
}
