/*
 * Holds one payment option from a checkout response. Instances come only from parseJSON, because
 * the constructor is private, and the fields cannot change afterwards.
 */
package com.bradalia.checkout.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod {

    private String id;
    private String type;
    private String name;
    private String subTitle;
    private String errorMessage;

    private int charge;
    private boolean isActive;
    private boolean isSelected;


    private PaymentMethod() {

    }

    public static PaymentMethod parseJSON(JSONObject obj) throws JSONException {
        PaymentMethod model = new PaymentMethod();

        model.id = obj.getString("_id");
        model.type = obj.getString("type");
        model.name = obj.getString("name");
        // A missing subtitle becomes "" and a missing is_selected becomes false; id, type, name,
        // price and is_active are required.
        model.subTitle = obj.optString("subtitle");
        model.charge = obj.getInt("price");
        model.isActive = obj.getBoolean("is_active");
        model.isSelected = obj.optBoolean("is_selected");

        // errorMessage is set only when error is a non-empty object carrying message. Otherwise it
        // stays null. An error value that is not an object makes getJSONObject throw.
        if (obj.has("error")) {
            if (obj.getJSONObject("error").length() > 0) {
                model.errorMessage = obj.getJSONObject("error").getString("message");
            }
        }

        return model;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getCharge() {
        return charge;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean getIsSelected(){ return isSelected;}

    public String getSubTitle() {
        return subTitle;
    }
}
