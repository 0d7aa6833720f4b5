/*
 * Models a brand as an id and a display name. It can be built from JSON, from a Parcel or through
 * its constructors. Because toString returns the name, a list or autocomplete adapter that prints
 * items shows the brand name.
 */
package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.sell.features.details.autocomplete.AutoCompleteItem;
import com.bradalia.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandItem implements Parcelable, AutoCompleteItem{

    public static final String NEW_BRAND_ID = "-1";

    private String id;
    private String name;

    /**
     * Sets both fields to empty strings. The public no-arg constructor leaves them null instead,
     * so getName and toString return "" here but null there.
     */
    public static BrandItem emptyInstance() {
        BrandItem item = new BrandItem();
        item.id = "";
        item.name = "";

        return item;
    }

    /**
     * Both "_id" and "name" are required, and a missing key throws JSONException. The id is stored
     * as given, while the name is first passed through StringUtils.fromHtml.
     */
    public static BrandItem parseJSON(JSONObject json) throws JSONException {
        BrandItem item = new BrandItem();
        item.id = json.getString("_id");
        item.name = StringUtils.fromHtml(json.getString("name"));

        return item;
    }

    public BrandItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }

    public BrandItem() {

    }

    public String getId() {
        return id;
    }


    /**
     * The copy holds the same two string references. Strings are immutable, so changing a field of
     * the copy by parcel or reassignment never alters the original.
     */
    public BrandItem copy() {
        return new BrandItem(id, name);
    }

    @Override
    @NonNull
    public String getName() {
        return name;
    }

    public static final Parcelable.Creator<BrandItem> CREATOR = new Parcelable.Creator<BrandItem>() {
        public BrandItem createFromParcel(Parcel in) {
            return new BrandItem(in);
        }

        public BrandItem[] newArray(int size) {
            return new BrandItem[size];
        }
    };

    /**
     * Reads id and then name, the same order writeToParcel writes them. Changing one method's
     * order without the other would swap the fields.
     */
    public BrandItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(id);
        parcel.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BrandItem)) return false;
        BrandItem item = (BrandItem) o;

        // Two items are equal only when both their ids and their names match under
        // StringUtils.areNullOrEqual.
        return StringUtils.areNullOrEqual(id, item.getId()) && StringUtils.areNullOrEqual(name, item.getName());
    }
}
