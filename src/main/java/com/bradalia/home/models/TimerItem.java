/*
 * Holds one countdown timer and moves its end time from the server clock onto the device clock
 * during parsing, so the remaining time can later be found from device time alone. getDiff turns
 * that into a display string or the time-up text, and the parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.utils.StringUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerItem implements HomeFeedSubItem {

    private String id;
    private String title;
    /**
     * Both times are whole seconds since the epoch on the device clock, not the server's.
     */
    private int currentTime;
    private int endTime;
    private String bgColor;
    private String uri;
    private String timeUpText;

    public TimerItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.currentTime = in.readInt();
        this.endTime = in.readInt();
        this.bgColor = in.readString();
        this.uri = in.readString();
        this.timeUpText = in.readString();
    }

    private TimerItem(){}

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.currentTime);
        dest.writeInt(this.endTime);
        dest.writeString(this.bgColor);
        dest.writeString(this.uri);
        dest.writeString(this.timeUpText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TimerItem> CREATOR = new Parcelable.Creator<TimerItem>() {
        @Override
        public TimerItem createFromParcel(Parcel source) {
            return new TimerItem(source);
        }

        @Override
        public TimerItem[] newArray(int size) {
            return new TimerItem[size];
        }
    };

    public static TimerItem parseJSON(@NonNull JSONObject jsonObject) throws JSONException{
        TimerItem timerItem = new TimerItem();
        timerItem.id = jsonObject.getString("_id");
        timerItem.title = jsonObject.getString("title");
        timerItem.uri = jsonObject.optString("redirect_url", "");

        int currentServerTime = jsonObject.getInt("current_time");
        int endTime = jsonObject.getInt("end_time");
        // The server's offset from the device is taken off the end time. For example, server
        // current 1000, end 1600 and device 990 give an offset of 10 and an endTime of 1590, which
        // keeps the 600 seconds left.
        int deviceCurTime = (int)(new Date().getTime()/1000);
        timerItem.currentTime = deviceCurTime;
        timerItem.endTime = endTime - (currentServerTime - deviceCurTime);

        timerItem.bgColor = jsonObject.optString("bg_color");
        timerItem.timeUpText = jsonObject.optString("time_up_text", "");
        return timerItem;
    }

    public String getTitle(){
        return this.title;
    }

    public int getCurrentTime(){
        return this.currentTime;
    }

    public int getEndTime(){
        return this.endTime;
    }

    public String getBgColor(){
        return bgColor;
    }

    /**
     *
     * @param time in seconds
     */
    public String getDiff(int time){
        // time is expected in device seconds, like getCurrentTime. With endTime 1590, a time of
        // 1000 gives 590 seconds for convertToHHMMSS; a time of 1590 or later gives timeUpText,
        // which is "" when the JSON had none.
        int diff = endTime - time;
        if(diff > 0) {
            return StringUtils.convertToHHMMSS(diff);
        }else{
            return timeUpText;
        }
    }

    public String getUri() {
        return this.uri;
    }
    public String getTimeUpText() {
        return timeUpText;
    }
}
