/*
 * Holds one shipping option, parsed from a JSON object by parseJSON or restored from a Parcel.
 * Apart from the selected flag, which setSelected can change, its fields stay fixed after
 * creation, because the only other constructor is private.
 */
package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingCriteriaItem implements Parcelable{
    private String id;
    private String title;
    private String subTitle;
    /**
     * Comes from the optional JSON key of the same name and is never null after parseJSON, because
     * an absent key falls back to "UPTO".
     */
    private String weight_prefix;
    private String weight;
    private int delivery_charges;
    private int type;
    private boolean selected;


    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getWeight_prefix() {
        return this.weight_prefix;
    }

    public String getWeight() {
        return this.weight;
    }

    public int getDelivery_charges() {
        return this.delivery_charges;
    }

    public int getType() {
        return this.type;
    }
    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private ShippingCriteriaItem() {
    }

    /**
     * Reads required keys with getString, getInt and getBoolean, so any missing or mistyped one
     * throws JSONException. ShippingCriteriaFeed.parseJSON catches that exception and drops this
     * entry. Only weight_prefix is optional. The JSON key "delivery_charge", singular, fills the
     * delivery_charges field.
     */
    public static ShippingCriteriaItem parseJSON(JSONObject itemObject) throws JSONException {
        ShippingCriteriaItem item = new ShippingCriteriaItem();
        item.id = itemObject.getString("_id");
        item.title = itemObject.getString("title");
        item.subTitle = itemObject.getString("subtitle");

        if (itemObject.has("weight_prefix")) {
            item.weight_prefix = itemObject.getString("weight_prefix");
        }else {
            item.weight_prefix = "UPTO";
        }

        item.weight = itemObject.getString("weight");
        item.delivery_charges = itemObject.getInt("delivery_charge");
        item.type = itemObject.getInt("type");
        item.selected = itemObject.getBoolean("selected");

        return item;
    }


    /**
     * Fields are read in the same order writeToParcel writes them, so both methods must change
     * together. The selected flag travels as one byte, where nonzero means true.
     */
    protected ShippingCriteriaItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        weight_prefix = in.readString();
        weight = in.readString();
        delivery_charges = in.readInt();
        type = in.readInt();
        selected = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(weight_prefix);
        dest.writeString(weight);
        dest.writeInt(delivery_charges);
        dest.writeInt(type);
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShippingCriteriaItem> CREATOR = new Parcelable.Creator<ShippingCriteriaItem>() {
        @Override
        public ShippingCriteriaItem createFromParcel(Parcel in) {
            return new ShippingCriteriaItem(in);
        }

        @Override
        public ShippingCriteriaItem[] newArray(int size) {
            return new ShippingCriteriaItem[size];
        }
    };
}
