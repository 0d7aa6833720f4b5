/*
 * Describes one notification tab: its id, count, title, name, redirect URL, type, colours and
 * filter. parseJson fills it with Gson by matching JSON keys to the field names, and it is passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor use one fixed field
 * order, in which type takes two consecutive slots.
 */
package com.bradalia.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

public class NotificationTab implements Parcelable{

    private String _id;
    /**
     * Kept as a String, so a count can arrive quoted or unquoted and a numeric use has to parse
     * it.
     */
    private String count;
    private String title;
    private String name;
    private String redirect_url;
    private String type;
    private String bg_color;
    private String text_color;
    private String filter;


    /**
     * The read order must track writeToParcel slot for slot.
     */
    protected NotificationTab(Parcel in) {
        _id = in.readString();
        count = in.readString();
        title = in.readString();
        name = in.readString();
        redirect_url = in.readString();
        // type is written twice in writeToParcel, so it is read twice here
        type = in.readString();
        // The second read wins; both slots come from the same field, so they hold the same value.
        type = in.readString();
        bg_color = in.readString();
        text_color = in.readString();
        filter = in.readString();
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getFilter() {
        return filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationTab> CREATOR = new Creator<NotificationTab>() {
        @Override
        public NotificationTab createFromParcel(Parcel in) {
            return new NotificationTab(in);
        }

        @Override
        public NotificationTab[] newArray(int size) {
            return new NotificationTab[size];
        }
    };

    /**
     * Removing one of the two type writes without also removing one read would shift bg_color,
     * text_color and filter each into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(count);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(redirect_url);
        dest.writeString(type);
        dest.writeString(type);
        dest.writeString(bg_color);
        dest.writeString(text_color);
        dest.writeString(filter);
    }

    /**
     * Gson fills fields whose names equal the JSON keys, such as "_id" and "redirect_url"; keys
     * that are absent leave their fields null.
     */
    public static NotificationTab parseJson(JSONObject jsonObject){
        return new Gson().fromJson(jsonObject.toString(), NotificationTab.class);
    }
}
