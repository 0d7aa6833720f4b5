/*
 * Holds a paginated feed of WalletItem entries that also carries four balance figures: wallet,
 * promo, non-promo and cash-out limit. The balances arrive through the four-int constructor. The
 * parseContent and unParcel overrides supply the item handling for the base PaginationFeed. The
 * Parcel constructor and writeToParcel let the whole feed cross component boundaries.
 */
package com.bradalia.wallet.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WalletFeed2 extends PaginationFeed<WalletItem> {

    private int walletBalance, promoBalance, nonPromoBalance, cashOutLimit;

    public int getWalletBalance() {
        return walletBalance;
    }

    public int getNonPromoBalance() {
        return nonPromoBalance;
    }

    public int getPromoBalance() {
        return promoBalance;
    }

    public int getCashOutBalance() {
        return cashOutLimit;
    }

    /**
     * super(in) must run first so the base class consumes its part of the parcel before the four
     * balances are read. This matches writeToParcel, which writes the base part first and then the
     * same four ints in the same order.
     */
    public WalletFeed2(Parcel in) {
        super(in);

        this.walletBalance = in.readInt();
        this.promoBalance = in.readInt();
        this.nonPromoBalance = in.readInt();
        this.cashOutLimit = in.readInt();
    }

    public WalletFeed2(int walletBalance, int promoBalance, int nonPromoBalance, int cashOutLimit) {
        super();

        this.walletBalance = walletBalance;
        this.promoBalance = promoBalance;
        this.nonPromoBalance = nonPromoBalance;
        this.cashOutLimit = cashOutLimit;
    }

    @Override
    protected List<WalletItem> parseContent(JSONArray jsonArray) {
        List<WalletItem> result = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is parsed on its own. A JSONException is printed and that element is
            // dropped, so one bad entry shortens the list instead of failing the page.
            try {
                result.add(WalletItem.parseJSON(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected List<WalletItem> unParcel(Parcel source) {
        return source.createTypedArrayList(WalletItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.walletBalance);
        dest.writeInt(this.promoBalance);
        dest.writeInt(this.nonPromoBalance);
        dest.writeInt(this.cashOutLimit);
    }

    public static final Parcelable.Creator<WalletFeed2> CREATOR = new Parcelable.Creator<WalletFeed2>() {
        @Override
        public WalletFeed2 createFromParcel(Parcel source) {
            return new WalletFeed2(source);
        }

        @Override
        public WalletFeed2[] newArray(int size) {
            return new WalletFeed2[size];
        }
    };
}
