/*
 * Parses one JSON entry into an id, a display label, a tag, a visibility flag and credit and debit
 * amounts split into promo and non-promo parts, then derives the totals from them. parseJSON is
 * the only way to build one, and every getter returns the value fixed at parse time.
 */
package com.bradalia.wallet.models;

import org.json.JSONException;
import org.json.JSONObject;

public class FootprintItem {

    private String id, tag;
    private String transactionType, timestamp;
    private boolean isVisible;
    private int promoCredit, promoDebit, totalCredit, totalDebit;
    private int nonPromoCredit, nonPromoDebit;

    private FootprintItem() {}


    public static FootprintItem parseJSON(JSONObject jsonObject) throws JSONException {
        FootprintItem item = new FootprintItem();
        item.id = jsonObject.getString("_id");
        item.transactionType = jsonObject.getString("display");
        item.tag = jsonObject.getString("tag");
        item.timestamp = "FIXME";

        // getJSONObject and getInt throw JSONException when a key is missing or not convertible,
        // so an entry lacking either the "promo" or the "nonpromo" block fails as a whole rather
        // than defaulting to zero.
        JSONObject promoObj = jsonObject.getJSONObject("promo");
        item.promoCredit = promoObj.getInt("credit");
        item.promoDebit = promoObj.getInt("debit");

        JSONObject nonPromoObj = jsonObject.getJSONObject("nonpromo");
        item.nonPromoCredit = nonPromoObj.getInt("credit");
        item.nonPromoDebit = nonPromoObj.getInt("debit");

        // Totals are computed once here. For example, a promo credit of 50 plus a non-promo credit
        // of 200 gives a totalCredit of 250.
        item.totalCredit = item.promoCredit + item.nonPromoCredit;
        item.totalDebit = item.promoDebit + item.nonPromoDebit;

        item.isVisible = jsonObject.getBoolean("is_visible");

        return item;
    }

    public String getId() {
        return id;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTag() {
        return tag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getPromoCredit() {
        return promoCredit;
    }

    public int getPromoDebit() {
        return promoDebit;
    }

    public int getNonPromoCredit() {
        return nonPromoCredit;
    }

    public int getNonPromoDebit() {
        return nonPromoDebit;
    }

    public int getTotalCredit() {
        return totalCredit;
    }

    public int getTotalDebit() {
        return totalDebit;
    }

    public boolean isVisible() {
        return isVisible;
    }

}
