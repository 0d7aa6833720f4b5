/*
 * Builds an order's full tracking timeline from a JSON array of stage groups and records which
 * active stage comes last, giving its colour, type and position. parseJSON walks the groups in
 * order through OrderTrackGroup.parseJSON. The product image is not part of the JSON and is
 * attached afterwards through its setter. Everything, image included, survives a trip through a
 * Parcel.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.product.models.ProductImageItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderTrackItem implements Parcelable{

    private List<OrderTrackGroup> orderTrackGroups;

    /**
     * Despite the name, this holds the parsed colour int, not the raw colour string.
     */
    private int latestActiveGroupColorCode;
    private String latestActiveGroupType;
    /**
     * One-based position of the last active group, or 0 when no group is active.
     */
    private int latestActiveGroupIndex;

    private ProductImageItem productImageItem;

    protected OrderTrackItem(Parcel in) {
        orderTrackGroups = in.createTypedArrayList(OrderTrackGroup.CREATOR);
        latestActiveGroupColorCode = in.readInt();
        latestActiveGroupType = in.readString();
        latestActiveGroupIndex = in.readInt();
        // Uses ProductImageItem's class loader so the nested parcelable can be instantiated; a
        // null image written by writeToParcel reads back as null.
        productImageItem = in.readParcelable(ProductImageItem.class.getClassLoader());
    }

    private OrderTrackItem() {}

    public static OrderTrackItem parseJSON(@NonNull JSONArray array, @NonNull DateFormat sourceFormat,
                                           @NonNull DateFormat targetFormat)
            throws JSONException {
        OrderTrackItem item = new OrderTrackItem();

        List<OrderTrackGroup> orderTrackGroupList = new ArrayList<>();
        OrderTrackGroup group;

        // These defaults describe the no-active-group case: index 0, null type and an empty colour
        // string.
        int latestActiveGroupIndex = 0;
        String latestActiveGroupColorCode = "", latestActiveGroupType = null;

        for (int i = 0; i < array.length(); i++) {
            group = OrderTrackGroup.parseJSON(array.getJSONObject(i), sourceFormat, targetFormat);

            // Each active group overwrites the previous one, so the last active group wins even
            // across inactive ones. With groups active, inactive, active, the index is 3 and the
            // type is that of the third group.
            if (group.isActive()) {
                latestActiveGroupColorCode = group.getColorCode();
                latestActiveGroupType = group.getType();
                latestActiveGroupIndex = i + 1;   // because array is 0 indexed
            }

            orderTrackGroupList.add(group);
        }

        item.orderTrackGroups = orderTrackGroupList;
        // The colour is converted once, after the loop, from whichever code was kept.
        item.latestActiveGroupColorCode = BGColorPalette.parseColor(latestActiveGroupColorCode);
        item.latestActiveGroupType = latestActiveGroupType;
        item.latestActiveGroupIndex = latestActiveGroupIndex;

        return item;
    }

    public List<OrderTrackGroup> getOrderTrackGroups() {
        return orderTrackGroups;
    }

    public int getLatestActiveGroupColorCode() {
        return latestActiveGroupColorCode;
    }

    public String getLatestActiveGroupType() {
        return latestActiveGroupType;
    }

    public int getLatestActiveGroupIndex() {
        return latestActiveGroupIndex;
    }

    public void setProductImageItem(ProductImageItem productImageItem) {
        this.productImageItem = productImageItem;
    }

    public ProductImageItem getProductImageItem() {
        return productImageItem;
    }

    public static final Creator<OrderTrackItem> CREATOR = new Creator<OrderTrackItem>() {
        @Override
        public OrderTrackItem createFromParcel(Parcel in) {
            return new OrderTrackItem(in);
        }

        @Override
        public OrderTrackItem[] newArray(int size) {
            return new OrderTrackItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor.
        dest.writeTypedList(orderTrackGroups);
        dest.writeInt(latestActiveGroupColorCode);
        dest.writeString(latestActiveGroupType);
        dest.writeInt(latestActiveGroupIndex);
        dest.writeParcelable(productImageItem, flags);
    }
}
