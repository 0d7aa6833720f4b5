/*
 * Builds the shipping-step summary from three response shapes: a cart (parseJSON), a buy-now item
 * (parseBuyNowJSON) and a pickup schedule (parseSchedulePickupJSON). The cart parser works out
 * subtotal and order total from the prices. The cart and buy-now parsers copy the default address
 * into an AddressItem field by field, but only when the address count is positive and the address
 * object is non-empty. The pickup parser hands the address to AddressItem.parseAddress instead.
 * Any field a given parser does not set keeps its default of 0, false or null.
 */
package com.bradalia.checkout.models;

import com.bradalia.address.models.AddressItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingItem {

    private static final String TAG = "ShippingItem";
    private int subtotal;
    private int deliveryCharges;
    private int orderTotal;
    private int totalAddressCount;
    private String deliveryTime;

    private AddressItem addressItem;
    private String errorMessage;
    private boolean isValid;

    /**
     * Validity fields are not read here, so isValid stays false and errorMessage stays null for
     * cart responses.
     */
    public static ShippingItem parseJSON(JSONObject response) throws JSONException {

        ShippingItem model = new ShippingItem();

        // The subtotal includes inspection. For example, a selling price of 1200 plus an
        // inspection price of 100 gives a subtotal of 1300.
        model.subtotal = response.getJSONObject("cart_summary").getInt("total_selling_price") +
                response.getJSONObject("inspection_method").getInt("price");

        JSONObject deliveryMethod = response.getJSONObject("delivery_method");

        model.deliveryCharges = deliveryMethod.getInt("price");
        model.deliveryTime = deliveryMethod.getString("time");

        // With a delivery price of 50, that subtotal of 1300 becomes an orderTotal of 1350.
        model.orderTotal = model.subtotal + model.deliveryCharges;

        model.totalAddressCount = response.getInt("address_count");

        // default_address must be present even when address_count is 0, or getJSONObject throws.
        JSONObject address = response.getJSONObject("default_address");

        // Both checks must pass; a zero count or an empty object leaves addressItem null.
        if (model.totalAddressCount > 0 && address.length() > 0) {
            AddressItem addressItem = new AddressItem();
            addressItem.setAddressId(address.getString("_id"));
            addressItem.setName(address.getString("full_name"));

            // street_address and landmark are required. Inside locality and phone every key is
            // optional and is simply left unset on the AddressItem when absent, though the
            // locality and phone objects themselves must exist.
            addressItem.setStreetAddress(address.getString("street_address"));
            addressItem.setLandmark(address.getString("landmark"));

            JSONObject locality = address.getJSONObject("locality");
            if (locality.has("_id")) {
                addressItem.setLocalityId(locality.getString("_id"));
            }
            if (locality.has("locality")) {
                addressItem.setLocalityName(locality.getString("locality"));
            }

            if (locality.has("city")) {
                addressItem.setCity(locality.getString("city"));
            }

            if (locality.has("pincode")) {
                addressItem.setPin(locality.getString("pincode"));
            }

            JSONObject phone = address.getJSONObject("phone");
            if (phone.has("number")) {
                addressItem.setMobileNumber(phone.getString("number"));
            }

            if (phone.has("is_verified")) {
                addressItem.setMobileNumberVerified(phone.getBoolean("is_verified"));
            }

            model.addressItem = addressItem;
        }

        return model;
    }

    public static ShippingItem parseBuyNowJSON(JSONObject response) throws JSONException {

        ShippingItem model = new ShippingItem();

        // subtotal and orderTotal are never computed here, so they stay 0.
        model.totalAddressCount = response.getInt("address_count");

        JSONObject buyer = response.getJSONObject("buyer");
        JSONObject address = buyer.getJSONObject("address");

        // An absent validity_message gives "", and an absent is_valid counts as valid.
        model.errorMessage = response.optString("validity_message");
        model.isValid = response.optBoolean("is_valid", true);

        // Delivery charges and time are read only inside this branch, so a response without an
        // address leaves deliveryCharges 0 and deliveryTime null.
        if (model.totalAddressCount > 0 && address.length() > 0) {
            AddressItem addressItem = new AddressItem();

            JSONObject cartDetails = response.getJSONObject("cart_details");
            JSONArray itemArray = cartDetails.getJSONArray("items");

            // The delivery method comes from the first cart item; an empty items array throws
            // JSONException.
            JSONObject deliveryMethod =  itemArray.getJSONObject(0).getJSONObject("delivery_method");

            if (deliveryMethod.has("price")) {
                model.deliveryCharges = deliveryMethod.getInt("price");
            }

            if (deliveryMethod.has("time")) {
                model.deliveryTime = deliveryMethod.getString("time");
            }

            addressItem.setAddressId(address.getString("_id"));
            addressItem.setName(address.getString("full_name"));

            addressItem.setStreetAddress(address.getString("street_address"));
            addressItem.setLandmark(address.getString("landmark"));

            JSONObject locality = address.getJSONObject("locality");
            if (locality.has("_id")) {
                addressItem.setLocalityId(locality.getString("_id"));
            }
            if (locality.has("locality")) {
                addressItem.setLocalityName(locality.getString("locality"));
            }

            if (locality.has("city")) {
                addressItem.setCity(locality.getString("city"));
            }

            if (locality.has("pincode")) {
                addressItem.setPin(locality.getString("pincode"));
            }

            JSONObject phone = address.getJSONObject("phone");
            if (phone.has("number")) {
                addressItem.setMobileNumber(phone.getString("number"));
            }

            if (phone.has("is_verified")) {
                addressItem.setMobileNumberVerified(phone.getBoolean("is_verified"));
            }

            model.addressItem = addressItem;
        }

        return model;
    }

    public static ShippingItem parseSchedulePickupJSON(JSONObject response) throws JSONException {

        ShippingItem model = new ShippingItem();

        // The count here comes from the count key, not address_count.
        model.totalAddressCount = response.getInt("count");

        // A missing address key throws from getJSONObject; an empty address object leaves
        // addressItem null.
        JSONObject address = response.getJSONObject("address");

        if (address != null && address.length() > 0) {
            model.addressItem = AddressItem.parseAddress(address);
        }

        return model;
    }

    public int getSubtotal() {
        return subtotal;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public int getTotalAddressCount() {
        return totalAddressCount;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
