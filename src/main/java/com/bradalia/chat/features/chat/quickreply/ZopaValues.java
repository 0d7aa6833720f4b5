/*
 * Holds a buyer value and a seller value as floats. Gson reads and writes them under the JSON keys
 * zopa_buyer and zopa_seller.
 */
package com.bradalia.chat.features.chat.quickreply;

import com.google.gson.annotations.SerializedName;

public class ZopaValues {


    @SerializedName("zopa_buyer")
    float zopaBuyer;

    @SerializedName("zopa_seller")
    float zopaSeller;

    /**
     * Gson can build instances through this constructor. Both values stay 0 until they are set or
     * filled from JSON.
     */
    public ZopaValues(){}

    public ZopaValues(float zopaBuyer, float zopaSeller) {
        this.zopaBuyer = zopaBuyer;
        this.zopaSeller = zopaSeller;
    }

    public float getZopaBuyer() {
        return zopaBuyer;
    }

    public void setZopaBuyer(float zopaBuyer) {
        this.zopaBuyer = zopaBuyer;
    }

    public float getZopaSeller() {
        return zopaSeller;
    }

    public void setZopaSeller(float zopaSeller) {
        this.zopaSeller = zopaSeller;
    }
}
