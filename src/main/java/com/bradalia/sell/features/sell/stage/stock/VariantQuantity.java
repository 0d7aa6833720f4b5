/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance comes back from a parcel empty. CREATOR builds single instances through
 * that constructor and plain arrays for newArray, as the Parcelable contract requires.
 */
package com.bradalia.sell.features.sell.stage.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.sell.models.StockItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VariantQuantity implements Parcelable {


    protected VariantQuantity(Parcel in) {


    }

    public static final Creator<VariantQuantity> CREATOR = new Creator<VariantQuantity>() {
        @Override
        public VariantQuantity createFromParcel(Parcel in) {
            return new VariantQuantity(in);
        }

        @Override
        public VariantQuantity[] newArray(int size) {
            return new VariantQuantity[size];
        }
    };

    public static List<StockItem> parseJSON(JSONObject obj) {
        try {
            JSONObject data = obj.getJSONObject("data");
            List<StockItem> items = new ArrayList<>();
            if(data != null){
                StockItem item = new StockItem();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


}
