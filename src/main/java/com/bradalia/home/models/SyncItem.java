/*
 * Holds one sync entry (id, name, first image, post count and price), built either from a JSON
 * object that accepts alternative key names or from a parcel. writeToParcel and the parcel
 * constructor must use the same field order, which is not the declaration order.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.product.models.ProductImageItem;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncItem implements HomeFeedSubItem {

    private String id;
    private String name;
    private ProductImageItem image;
    private int count;
    private String price;

    /**
     * The read order id, name, image, price, count must match writeToParcel exactly, or every
     * later value shifts.
     */
    protected SyncItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readParcelable(ProductImageItem.class.getClassLoader());
        price = in.readString();
        count = in.readInt();
    }

    public SyncItem() {
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    /**
     * A count of 1 or less, including 0, takes the singular: 1 gives "1 post" and 3 gives "3
     * posts".
     */
    public String getdisplayCount() {
        String str = " posts";
        if (count <= 1) str = " post";

        return count + str;
    }

    public ProductImageItem getImage() {
        return image;
    }
    public String getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(image, flags);
        dest.writeString(this.price);
        dest.writeInt(this.count);
    }

    public static final Parcelable.Creator<SyncItem> CREATOR = new Parcelable.Creator<SyncItem>() {
        @Override
        public SyncItem createFromParcel(Parcel in) {
            return new SyncItem(in);
        }

        @Override
        public SyncItem[] newArray(int size) {
            return new SyncItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static SyncItem parseJSON(JSONObject jsonObject) throws JSONException {
        SyncItem syncItem = new SyncItem();
        // "_id" wins when both keys are present; if neither is, id stays null.
        if (jsonObject.has("_id")) {
            syncItem.id = jsonObject.optString("_id");
        } else if (jsonObject.has("id")) {
            syncItem.id = jsonObject.optString("id");
        }
        syncItem.name = jsonObject.optString("name");
        syncItem.count = jsonObject.optInt("count");
        // Price follows the same rule: "selling_price" over "price", else null.
        if (jsonObject.has("selling_price")) {
            syncItem.price = jsonObject.optString("selling_price");
        } else if (jsonObject.has("price")) {
            syncItem.price = jsonObject.optString("price");
        }
        // With an "images" key only the first element is used, and an empty or non-array value
        // leaves image null; without that key an "image" object is required and Gson maps it onto
        // the item, so a missing "image" throws JSONException.
        if (jsonObject.has("images")) {
            JSONArray imagesArray = jsonObject.optJSONArray("images");
            if (imagesArray != null &&
                    imagesArray.length() != 0) {
                syncItem.image = ProductImageItem.parseJSON(imagesArray.get(0));
            }
        } else {
            Gson gson = new Gson();
            syncItem.image = gson.fromJson(jsonObject.getJSONObject("image").toString(), ProductImageItem.class);
        }
        return syncItem;
    }
}
