/*
 * Holds one bank entry read from a JSON object with "_id", "name" and "is_supported" keys, and
 * carries it between Android components as a Parcelable. Instances come only from parseJSON or,
 * through CREATOR, from the Parcel constructor, and nothing changes them after creation.
 */
package com.bradalia.wallet.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankItem implements Parcelable {

    private String id;
    private String name;
    private boolean isSupported;

    private BankItem() {

    }

    public static BankItem parseJSON(JSONObject jsonObject) throws JSONException {
        BankItem bankItem = new BankItem();
        bankItem.id = jsonObject.getString("_id");
        bankItem.name = jsonObject.getString("name");
        bankItem.isSupported = jsonObject.getBoolean("is_supported");

        return bankItem;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSupported() {
        return isSupported;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true. The three values must be read back in the same order they are
        // written here.
        dest.writeByte(this.isSupported ? (byte) 1 : (byte) 0);
    }

    protected BankItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isSupported = in.readByte() != 0;
    }

    public static final Creator<BankItem> CREATOR = new Creator<BankItem>() {
        @Override
        public BankItem createFromParcel(Parcel source) {
            return new BankItem(source);
        }

        @Override
        public BankItem[] newArray(int size) {
            return new BankItem[size];
        }
    };
}
