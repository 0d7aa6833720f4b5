/*
 * Models one shipment option: display texts, a price with an optional struck-through discount
 * price, a selected flag, an id and an optional terms link. Items come from server JSON through
 * Gson, either as the "data" array of a response or as a single object, and pass between Android
 * components as a Parcel. Gson fills fields by their Java names, so renaming a field changes which
 * JSON key it reads. The Parcel constructor and writeToParcel must keep the same field order, or
 * every later field is read into the wrong slot.
 */
package com.bradalia.misc.pincode_verification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.bradalia.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentMethodItem implements Parcelable {

    private String header;
    private String title;
    private String description;
    private String timing;
    private String price;
    private boolean is_selected;
    private String _id;
    private String price_subtitle;
    private String discount_price;
    private TnCLinks tnc;

    /**
     * Leaves price_subtitle and discount_price null, so displayPrice returns the price argument
     * unchanged for items built here.
     */
    public ShipmentMethodItem(String header, String title, String description, String timing, String price, boolean is_selected, String _id, TnCLinks tnc) {
        this.header = header;
        this.title = title;
        this.description = description;
        this.timing = timing;
        this.price = price;
        this.is_selected = is_selected;
        this._id = _id;
        this.tnc = tnc;
    }

    public ShipmentMethodItem() {
    }

    /**
     * Returns an empty modifiable list when "data" is missing, not an array, or empty. Otherwise
     * it returns a fixed-size list backed by the Gson array, so callers can change items in place
     * but cannot add or remove them.
     */
    public static List<ShipmentMethodItem> ParseJSON(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<ShipmentMethodItem> datas = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            Gson gson = new Gson();
            ShipmentMethodItem[] shipmentMethodItems = gson.fromJson(jsonArray.toString(), ShipmentMethodItem[].class);
            datas = Arrays.asList(shipmentMethodItems);
        }

        return datas;
    }

    /**
     * Maps the whole object to one item, with no "data" unwrapping; keys absent from the JSON
     * leave their fields null or false.
     */
    public static ShipmentMethodItem ParsePickUpMethod(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), ShipmentMethodItem.class);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTiming() {
        return timing;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return is_selected;
    }

    /**
     * Changes only this instance; nothing here saves the choice or clears the flag on other items.
     */
    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getId() {
        return _id;
    }

    public String getHeader() {
        return header;
    }

    public String getPrice_subtitle() {
        return price_subtitle;
    }

    public String getDiscountprice() {
        return discount_price;
    }

    public TnCLinks getTnc() {
        return tnc;
    }

    /**
     * Without a discount_price field, returns the price argument unchanged. With one, price "499"
     * and discount "599" give "499 599", with "599" struck through.
     */
    public CharSequence displayPrice(String price, String discountprice) {
        CharSequence price_text = price;
        if (!StringUtils.isNullOrEmpty(discount_price)) {
            SpannableString spanString = new SpannableString(this.discount_price);
            spanString.setSpan(new StrikethroughSpan(), 0, this.discount_price.length(), 0);
            price_text = TextUtils.concat(price, " ", spanString);
        }
        return price_text;
    }

    protected ShipmentMethodItem(Parcel in) {
        header = in.readString();
        title = in.readString();
        description = in.readString();
        timing = in.readString();
        price = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        is_selected = in.readByte() != 0;
        _id = in.readString();
        price_subtitle = in.readString();
        discount_price = in.readString();
    }

    /**
     * Lets Android rebuild items, and arrays of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ShipmentMethodItem> CREATOR = new Creator<ShipmentMethodItem>() {
        @Override
        public ShipmentMethodItem createFromParcel(Parcel in) {
            return new ShipmentMethodItem(in);
        }

        @Override
        public ShipmentMethodItem[] newArray(int size) {
            return new ShipmentMethodItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(timing);
        dest.writeString(price);
        dest.writeByte((byte) (is_selected ? 1 : 0));
        dest.writeString(_id);
        dest.writeString(price_subtitle);
        dest.writeString(discount_price);
    }
}
