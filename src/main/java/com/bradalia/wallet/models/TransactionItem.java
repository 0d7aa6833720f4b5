/*
 * Builds a transaction from JSON, converting its "created_on" string between two caller-supplied
 * date formats and folding its "payments" array into promo and regular credit and debit sums. Both
 * formats are annotated non-null and are passed straight to DateUtils.convertTimeFormat.
 */
package com.bradalia.wallet.models;

import android.support.annotation.NonNull;

import com.bradalia.chat.utils.DateUtils;

import java.text.DateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionItem {

    private static final String TAG = "TransactionItem";

    private String id, display, timestamp;
    private int credit, debit, promoCredit, promoDebit;
    private boolean isVisible;

    private TransactionItem() {}

    public static TransactionItem parseJSON(JSONObject jsonObject, @NonNull DateFormat fromFormat, @NonNull DateFormat toFormat) throws JSONException {
        TransactionItem item = new TransactionItem();
        item.id = jsonObject.getString("_id");
        item.display = jsonObject.getString("display");

        String timeStamp = jsonObject.getString("created_on");
        // Only the result of the conversion is stored; the raw server value is not kept.
        timeStamp = DateUtils.convertTimeFormat(timeStamp, fromFormat, toFormat);
        item.timestamp = timeStamp;

        JSONArray array = jsonObject.getJSONArray("payments");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String type = object.getString("type");
            int credit = object.getInt("credit");
            int debit = object.getInt("debit");

            // Any type other than exactly "promo" counts as regular money. For example, payments
            // of promo 30/0 and card 100/0 give a promoCredit of 30 and a credit of 100. An empty
            // array leaves all four sums at 0, because int fields start at 0.
            if(type.equals("promo")) {
                item.promoCredit += credit;
                item.promoDebit += debit;

            } else {
                item.credit += credit;
                item.debit += debit;
            }


        }


        item.isVisible = jsonObject.getBoolean("is_visible");

        return item;
    }

    public String getId() {
        return id;
    }

    public String getDisplay() {
        return display;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getCredit() {
        return credit;
    }

    public int getPromoCredit() {
        return promoCredit;
    }

    public int getDebit() {
        return debit;
    }

    public int getPromoDebit() {
        return promoDebit;
    }

    public boolean isVisible() {
        return isVisible;
    }

}
