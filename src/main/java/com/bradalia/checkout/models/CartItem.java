/*
 * Maps one cart entry to a CartItem holding identifiers, display text, seller details, prices and
 * availability flags. CartFeed.parseJSON calls parseJSON once per element of the cart's "items"
 * array and reads isValid to flag carts with invalid items. Fields are set only during parsing and
 * are exposed through getters.
 */
package com.bradalia.checkout.models;

import android.support.annotation.NonNull;

import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItem {

    private String postId;
    private String sellerUserId;
    private String sellerImageUrl;
    private String title;
    private String sizeName;
    private String brandName;
    private int sellingPrice;
    private int purchasePrice;
    private ProductImageItem productImageItem;
    private int deliveryPrice;

    private boolean isAvailable;
    private boolean isValid;

    private CartItem() {

    }

    /**
     * Keys read with get* must be present, or JSONException is thrown: "_id", "title", "author",
     * "size", "brand", "images", "delivery_method", both prices and both flags. One malformed item
     * therefore aborts the whole cart parse.
     */
    public static CartItem parseJSON(JSONObject object) throws JSONException {
        CartItem cartItem = new CartItem();
        cartItem.postId = object.getString("_id");
        // The title is passed through StringUtils.fromHtml first, so HTML entities are resolved
        // before StringUtils.capWords is applied.
        cartItem.title = StringUtils.capWords(StringUtils.fromHtml(object.getString("title")));
        JSONObject authorObj = object.getJSONObject("author");
        cartItem.sellerUserId = authorObj.getString("_id");
        cartItem.sellerImageUrl = authorObj.getString("display_picture");

        JSONObject sizeObj = object.getJSONObject("size");
        // An empty size or brand object leaves the matching name null instead of throwing, so
        // getSizeName and getBrandName can return null.
        if(sizeObj.length() > 0) {
            cartItem.sizeName = StringUtils.fromHtml(sizeObj.getString("name"));
        }

        JSONObject brandObj = object.getJSONObject("brand");
        if(brandObj.length() > 0) {
            cartItem.brandName = StringUtils.fromHtml(brandObj.getString("name"));
        }

        JSONArray imagesArray = object.getJSONArray("images");
        // Only the first image is kept; with no images, productImageItem stays null.
        if(imagesArray.length() > 0) {
            cartItem.productImageItem = ProductImageItem.parseJSON(imagesArray.get(0));
        }

        cartItem.deliveryPrice = object.getJSONObject("delivery_method").getInt("price");
        cartItem.sellingPrice = object.getInt("selling_price");
        cartItem.purchasePrice = object.getInt("purchase_price");
        cartItem.isAvailable = object.getBoolean("is_available");
        cartItem.isValid = object.getBoolean("is_valid");

        return cartItem;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    @NonNull
    public String getSellerImageUrl() {
        return sellerImageUrl;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public ProductImageItem getProductImageItem() {
        return productImageItem;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isValid() {
        return isValid;
    }

    public int getDeliveryPrice() {
        return deliveryPrice;
    }
}
