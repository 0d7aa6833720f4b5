/*
 * Holds server-provided display texts for an order: group, title, subtitle, status, color, an
 * optional state label, optional left and right buttons each with label, link and api, and a
 * support value. ParseJson builds it from the display object that OrderBoughtItem passes in. The
 * Parcelable methods carry all fifteen strings in a fixed order.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDisplayDetails implements Parcelable {

    private String group;
    private String title;
    private String subtitle;
    private String status;
    private String color;

    private String stateTitle;
    private String stateSubTitle;
    private String stateColor;

    private String leftButtonLabel;
    private String leftButtonlink;

    private String rightButtonLabel;
    private String rightButtonlink;

    /**
     * Null when cta is missing or empty, but an empty string when cta exists without support,
     * because optString returns an empty string for absent keys. OrderTrackPresenterImpl checks it
     * only for null.
     */
    private String support;

    private String leftButtonapi;
    private String rightButtonapi;

    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatus() {
        return status;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public String getStateSubTitle() {
        return stateSubTitle;
    }

    public String getStateColor() {
        return stateColor;
    }

    public String getLeftButtonLabel() {
        return leftButtonLabel;
    }

    public String getLeftButtonlink() {
        return leftButtonlink;
    }

    public String getRightButtonLabel() {
        return rightButtonLabel;
    }

    public String getRightButtonlink() {
        return rightButtonlink;
    }

    public String getColor() {
        return color;
    }

    public String getSupport() {
        return support;
    }

    public String getLeftButtonapi() {
        return leftButtonapi;
    }

    public String getRightButtonapi() {
        return rightButtonapi;
    }

    /**
     * Reads the fifteen strings in the order writeToParcel writes them; that sequence, not the
     * field declaration order, is what must match.
     */
    protected OrderDisplayDetails(Parcel in) {
        group = in.readString();
        title = in.readString();
        subtitle = in.readString();
        status = in.readString();
        color = in.readString();
        stateTitle = in.readString();
        stateSubTitle = in.readString();
        stateColor = in.readString();
        leftButtonLabel = in.readString();
        leftButtonlink = in.readString();
        rightButtonLabel = in.readString();
        rightButtonlink = in.readString();
        support = in.readString();
        leftButtonapi = in.readString();
        rightButtonapi = in.readString();
    }

    /**
     * Leaves every field null; ParseJson fills only what the JSON provides.
     */
    public OrderDisplayDetails() {}

    public static OrderDisplayDetails ParseJson(JSONObject object) throws JSONException {

        OrderDisplayDetails displayDetails = new OrderDisplayDetails();

        // The five base texts are mandatory. A missing one throws JSONException, and the
        // OrderBoughtItem constructor fails with it.
        displayDetails.group = object.getString("group");
        displayDetails.title = object.getString("title");
        displayDetails.status = object.getString("status");
        displayDetails.subtitle = object.getString("subtitle");
        displayDetails.color = object.getString("color");

        JSONObject ctaObject = object.optJSONObject("cta");
        // An empty cta object is treated like a missing one. A non-empty cta must contain both
        // right and left objects, or getJSONObject throws.
        if (ctaObject != null && ctaObject.length() > 0) {
            JSONObject ctaRightObject = ctaObject.getJSONObject("right");
            JSONObject ctaLeftObject = ctaObject.getJSONObject("left");

            // getJSONObject never returns null, so only the length check matters. An empty side
            // leaves its label, link and api null, while a non-empty side requires label and link
            // and defaults api to an empty string.
            if (ctaRightObject != null && ctaRightObject.length() > 0) {
                displayDetails.rightButtonLabel = ctaRightObject.getString("label");
                displayDetails.rightButtonlink = ctaRightObject.getString("link");
                displayDetails.rightButtonapi = ctaRightObject.optString("api");
            }

            if (ctaLeftObject != null && ctaLeftObject.length() > 0) {
                displayDetails.leftButtonLabel = ctaLeftObject.getString("label");
                displayDetails.leftButtonlink = ctaLeftObject.getString("link");
                displayDetails.leftButtonapi = ctaLeftObject.optString("api");
            }

            displayDetails.support = ctaObject.optString("support");
        }

        JSONObject stateObject = object.optJSONObject("state");
        // A non-empty state object must have a label. Color and subtitle default to empty strings,
        // and all three stay null when there is no state.
        if (stateObject != null && stateObject.length() > 0) {
            displayDetails.stateTitle = stateObject.getString("label");
            displayDetails.stateColor = stateObject.optString("color");
            displayDetails.stateSubTitle = stateObject.optString("subtitle");
        }


        return displayDetails;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(status);
        dest.writeString(color);
        dest.writeString(stateTitle);
        dest.writeString(stateSubTitle);
        dest.writeString(stateColor);
        dest.writeString(leftButtonLabel);
        dest.writeString(leftButtonlink);
        dest.writeString(rightButtonLabel);
        dest.writeString(rightButtonlink);
        dest.writeString(support);
        dest.writeString(leftButtonapi);
        dest.writeString(rightButtonapi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDisplayDetails> CREATOR = new Creator<OrderDisplayDetails>() {
        @Override
        public OrderDisplayDetails createFromParcel(Parcel in) {
            return new OrderDisplayDetails(in);
        }

        @Override
        public OrderDisplayDetails[] newArray(int size) {
            return new OrderDisplayDetails[size];
        }
    };
}
