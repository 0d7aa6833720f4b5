/*
 * Converts a cart response into totals, per-item CartItem objects and display strings for the
 * price summary. parseJSON reads counts and prices from "cart_summary", and the tip and inspection
 * price from the top level. Only when the cart is non-empty does it parse each item and build the
 * rupee strings. The private constructor means every instance comes from parseJSON, and the
 * getters return the parsed state without further computation.
 */
package com.bradalia.checkout.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFeed {

    private int itemCount;
    private int totalSellingPrice = 0;
    private int totalPurchasePrice = 0;
    private int inspectionCharges;
    private int totalMarkdown = 0;
    private List<CartItem> items;

    private CharSequence printableInspectionCharges;
    private CharSequence printableSubTotal;
    private CharSequence printableTotalMarkdown;
    private CharSequence printableTotalPurchasePrice;

    private String errorMessage;
    private String tip;
    private boolean hasInvalidItems;

    private CartFeed() {

    }

    public static CartFeed parseJSON(JSONObject object) throws JSONException {
        CartFeed cartFeed = new CartFeed();
        JSONObject cartSummaryObj = object.getJSONObject("cart_summary");
        cartFeed.itemCount = cartSummaryObj.getInt("total_items");
        cartFeed.totalPurchasePrice = cartSummaryObj.getInt("total_purchase_price");
        cartFeed.totalSellingPrice = cartSummaryObj.getInt("total_selling_price");
        cartFeed.totalMarkdown = cartSummaryObj.getInt("total_markdown");
        cartFeed.tip = object.getString("tip");
        cartFeed.inspectionCharges = object.getJSONObject("inspection_method").getInt("price");
        cartFeed.items = new ArrayList<>();

        // On this early return, items is an empty list, hasInvalidItems is false, and errorMessage
        // and every printable field stay null. The totals, tip and inspection charge are still
        // set.
        if(cartFeed.itemCount == 0) {
            // Cart is empty. No need to parse other items.
            return cartFeed;
        }

        JSONObject cartObj = object.getJSONObject("cart");
        cartFeed.errorMessage = object.optString("validity_message");

        JSONArray itemsObj = cartObj.getJSONArray("items");
        // Every item is kept even when invalid. One item with is_valid false sets hasInvalidItems,
        // and it stays true for the rest of the loop.
        for(int i=0; i<itemsObj.length(); i++) {
            JSONObject itemObj = itemsObj.getJSONObject(i);
            CartItem item = CartItem.parseJSON(itemObj);
            cartFeed.items.add(item);

            if(!item.isValid()) {
                cartFeed.hasInvalidItems = true;
            }
        }

        cartFeed.printableTotalPurchasePrice = "₹ " + cartFeed.totalPurchasePrice;

        // Zero markdown shows as "--"; otherwise, for example, 300 becomes "-₹ 300".
        if(cartFeed.totalMarkdown == 0) {
            cartFeed.printableTotalMarkdown = "--";
        }
        else {
            cartFeed.printableTotalMarkdown = "-₹ " + cartFeed.totalMarkdown;
        }

        // A zero inspection charge shows as "FREE"; otherwise, for example, 100 becomes "₹ 100".
        if(cartFeed.inspectionCharges == 0) {
            cartFeed.printableInspectionCharges = "FREE";
        }
        else {
            cartFeed.printableInspectionCharges = "₹ " + cartFeed.inspectionCharges;
        }

        // The subtotal adds the inspection charge to the selling total, so 1500 + 100 gives "₹
        // 1600". The markdown is not subtracted here.
        cartFeed.printableSubTotal = "₹ " + String.valueOf(cartFeed.totalSellingPrice + cartFeed.inspectionCharges);

        return cartFeed;
    }


    public int getItemCount() {
        return itemCount;
    }

    public int getTotalSellingPrice() {
        return totalSellingPrice;
    }

    public int getInspectionCharges() {
        return inspectionCharges;
    }

    public List<CartItem> getItems() {
        return items;
    }

    public int getTotalMarkdown() {
        return totalMarkdown;
    }

    public int getTotalPurchasePrice() {
        return totalPurchasePrice;
    }

    public CharSequence getPrintableInspectionCharges() {
        return printableInspectionCharges;
    }

    public CharSequence getPrintableSubTotal() {
        return printableSubTotal;
    }

    public CharSequence getPrintableTotalMarkdown() {
        return printableTotalMarkdown;
    }

    /**
     * Returns the formatted total purchase price string built in parseJSON, or null for an empty
     * cart.
     */
    public CharSequence getPrintableMRPPrices() {
        return printableTotalPurchasePrice;
    }

    public String getTip() {
        return tip;
    }

    public boolean hasInvalidItems() {
        return hasInvalidItems;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
