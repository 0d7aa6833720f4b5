/*
 * Stock entry of a listing that holds size, color, price, quantity, active flag, images and
 * commission rows. It is built from an API response and passed between components as a Parcelable.
 * parseJSON turns the response's data array into a list and reduces the nested size, color and
 * category objects to one name or id each. parseJSON never fills enteredPrice or
 * commissionItemList; they come from setters and travel through the parcel.
 */
package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.product.models.ProductImageItem;
import com.bradalia.sell.features.sell.models.PostImageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockItem implements Parcelable {
    /**
     * Price and quantity are kept as the raw strings read from JSON, with no numeric parsing.
     */
    private String id,size,color,quantity,categoryId,price,enteredPrice;
    private boolean isActive, showView;
    private List<PostImageItem> images;
    private List<CommissionItem> commissionItemList;



    /**
     * Unlike the no-argument constructor, this one leaves images null.
     */
    public StockItem(String id, String size, String color, boolean isActive, String price) {
        this.id = id;
        this.size = size;
        this.color = color;
        this.isActive = isActive;
        this.price = price;
    }

    /**
     * parseJSON relies on this constructor because it adds images to this list directly.
     */
    public StockItem() {
        images = new ArrayList<PostImageItem>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<PostImageItem> getImages() {
        return images;
    }

    public void setImages(List<PostImageItem> images) {
        this.images = images;
    }

    public boolean isShowView() {
        return showView;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }

    public String getEnteredPrice() {
        return enteredPrice;
    }

    public void setEnteredPrice(String enteredPrice) {
        this.enteredPrice = enteredPrice;
    }

    public List<CommissionItem> getCommissionItemList() {
        return commissionItemList;
    }

    public void setCommissionItemList(List<CommissionItem> commissionItemList) {
        this.commissionItemList = commissionItemList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public static final Creator<StockItem> CREATOR = new Creator<StockItem>() {
        @Override
        public StockItem createFromParcel(Parcel in) {
            return new StockItem(in);
        }

        @Override
        public StockItem[] newArray(int size) {
            return new StockItem[size];
        }
    };

    /**
     * Reads fields back in exactly the order writeToParcel writes them: id, size, price, color,
     * quantity, active, images, commissions, categoryId, showView, enteredPrice. Reordering either
     * side corrupts every later field.
     */
    protected StockItem(Parcel in) {
        this.id = in.readString();
        this.size = in.readString();
        this.price = in.readString();
        this.color = in.readString();
        this.quantity = in.readString();
        this.isActive = in.readByte() != 0;
        this.images = in.createTypedArrayList(PostImageItem.CREATOR);
        this.commissionItemList = in.createTypedArrayList(CommissionItem.CREATOR);
        this.categoryId = in.readString();
        this.showView = in.readByte() != 0;
        this.enteredPrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.size);
        dest.writeString(this.price);
        dest.writeString(this.color);
        dest.writeString(this.quantity);
        dest.writeByte((byte)(this.isActive ? 1 : 0));
        // A null list is written as a marker, and createTypedArrayList turns it back into null on
        // reading.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.commissionItemList);
        dest.writeString(this.categoryId);
        dest.writeByte((byte)(this.showView ? 1 : 0));
        dest.writeString(this.enteredPrice);
    }

    /**
     * Needs a data array. Each entry must have _id, active, selling_price, quantity and images, or
     * the JSONException aborts the whole parse with no partial list. size, color and category are
     * optional and stay null when absent.
     */
    public static List<StockItem> parseJSON(JSONObject mainObject) throws JSONException{
        List<StockItem> stockItemList = new ArrayList<StockItem>();

        JSONArray jsonArray = mainObject.getJSONArray("data");
        for(int i=0; i<jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.getJSONObject(i);
            if(dataObj != null) {
                StockItem stockItem = new StockItem();
                stockItem.id = dataObj.getString("_id");

                if (dataObj.has("size")) {
                    JSONObject sizeObj = dataObj.getJSONObject("size");
                    stockItem.size = sizeObj.getString("name");
                }

                if(dataObj.has("color")){
                    JSONObject colorObj = dataObj.getJSONObject("color");
                    stockItem.color = colorObj.getString("name");
                }

                stockItem.isActive = dataObj.getBoolean("active");
                stockItem.price = dataObj.getString("selling_price");
                stockItem.quantity = dataObj.getString("quantity");
                // After parsing, showView is always false.
                stockItem.showView = false;

                if(dataObj.has("category")){
                    JSONObject category = dataObj.getJSONObject("category");
                    stockItem.categoryId = category.getString("_id");
                }

                // getJSONArray throws when images is missing, so an entry without that key fails
                // the parse.
                JSONArray imagesArray = dataObj.getJSONArray("images");
                if (imagesArray != null && imagesArray.length() > 0) {
                    for (int j = 0; j < imagesArray.length(); j++) {
                        ProductImageItem imageItem = ProductImageItem.parseJSON(imagesArray.get(j));
                        // Each server image is wrapped with its own id and the parsed item, with
                        // the other two arguments null.
                        PostImageItem postImageItem = new PostImageItem(imageItem.getId(), null, null, imageItem);
                        stockItem.images.add(postImageItem);
                    }
                }

                stockItemList.add(stockItem);
            }
        }

        return stockItemList;
    }

}
