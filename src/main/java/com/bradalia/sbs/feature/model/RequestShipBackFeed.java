/*
 * Holds the data for the ship-back request screen: a list of posts and an optional delivery
 * address. parseJSON reads the top-level "data" object, turns each entry of "items" into a
 * PostItem2 through PostItem2.parseJSON, and copies the "address" object field by field into an
 * AddressItem.
 */
package com.bradalia.sbs.feature.model;

import com.bradalia.address.models.AddressItem;
import com.bradalia.home.models.PostItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestShipBackFeed {
    private AddressItem addressItem;
    private List<PostItem2> items;

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public List<PostItem2> getItems() {
        return items;
    }

    public void setItems(List<PostItem2> items) {
        this.items = items;
    }

    public static RequestShipBackFeed parseJSON(JSONObject json) throws JSONException {
        RequestShipBackFeed feed = new RequestShipBackFeed();

        // With org.json, a missing or non-object "data" throws JSONException. An empty object such
        // as {} makes the method return null instead of a feed.
        JSONObject data = json.getJSONObject("data");
        if (data == null || data.length() == 0)
            return null;

        // "items" must exist and be an array or JSONException is thrown. An empty array still
        // leaves a non-null empty list, because the list is set before the loop.
        JSONArray items = data.getJSONArray("items");
        feed.setItems(new ArrayList<>());
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                PostItem2 postItem = PostItem2.parseJSON(item);
                feed.getItems().add(postItem);
            }
        }

        // "address" is required, but an empty object leaves addressItem unset, so getAddressItem()
        // returns null for that feed.
        JSONObject address = data.getJSONObject("address");
        if (address != null && address.length() > 0) {
            AddressItem addressItem = new AddressItem();
            // These four keys are mandatory strings; if any is absent, getString throws and the
            // whole parse fails, including the items already read.
            addressItem.setAddressId(address.getString("_id"));
            addressItem.setName(address.getString("full_name"));
            addressItem.setStreetAddress(address.getString("street_address"));
            addressItem.setLandmark(address.getString("landmark"));

            // The locality and phone objects are mandatory, but each key inside them is optional;
            // a key that is not present leaves that AddressItem field as the default constructor
            // left it.
            JSONObject locality = address.getJSONObject("locality");
            if (locality.has("_id")) {
                addressItem.setLocalityId(locality.getString("_id"));
            }
            if (locality.has("locality")) {
                addressItem.setLocalityName(locality.getString("locality"));
            }
            if(locality.has("city")) {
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
                // org.json's getBoolean accepts a JSON boolean or the strings "true" and "false"
                // ignoring case; any other value throws JSONException.
                addressItem.setMobileNumberVerified(phone.getBoolean("is_verified"));
            }

            feed.setAddressItem(addressItem);
        }

        return feed;
    }
}
