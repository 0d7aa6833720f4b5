/*
 * Parses one tracking event from JSON and formats it as a multi-line message for display. It is
 * not Parcelable, so it lives only inside the component that parsed it.
 */
package com.bradalia.orders.models;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTrackStatus {

    private String location;
    private String title;
    private String remarks;
    private String timeStamp;

    public static OrderTrackStatus parseJSON(JSONObject json) throws JSONException, ParseException {
        OrderTrackStatus item = new OrderTrackStatus();

        item.location = json.getString("location");
        item.title = json.getString("title");
        // Remarks are optional; without the key the field stays null and is skipped when printing.
        if (json.has("remarks")) {
            item.remarks = json.getString("remarks");
        }

        String timeStamp = json.getString("timestamp");
        // An empty timestamp leaves the field null, while a non-empty one that does not fit the
        // pattern throws ParseException to the caller.
        if (!timeStamp.isEmpty()) {
            // The trailing Z is a quoted literal, so the time is read in the default time zone;
            // the result is reformatted as day, short month and 12-hour time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'");
            Date date = simpleDateFormat.parse(timeStamp);
            simpleDateFormat = new SimpleDateFormat("dd MMM KK:mm aa");
            item.timeStamp = simpleDateFormat.format(date);
        }

        return item;
    }


    public CharSequence getPrintMessage() {
        CharSequence message = "";

        if (this.title != null && !this.title.isEmpty()) {
            message = TextUtils.concat("", this.title, "\n");
        }
        if (this.remarks != null && !this.remarks.isEmpty()) {
            message = TextUtils.concat(message, this.remarks, "\n");
        }
        if (this.timeStamp != null && !this.timeStamp.isEmpty()) {
            // Example: title Shipped, no remarks, a timestamp and location Pune give Shipped, a
            // line break, then the time, a bar and Pune. With an empty location, the message ends
            // in the bar separator.
            message = TextUtils.concat(message, this.timeStamp, " | ");
        }
        if (this.location != null && !this.location.isEmpty()) {
            message = TextUtils.concat(message, this.location);
        }


        return message;
    }
}
