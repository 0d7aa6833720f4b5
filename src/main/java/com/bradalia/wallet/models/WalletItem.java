/*
 * Represents one wallet feed row: a title, an order reference, a timestamp, amount and promo text,
 * a redirect URL, an id and an optional first image. It is built either by parseJSON from a server
 * object or from a Parcel. writeToParcel writes the same nine values in the order the Parcel
 * constructor reads them.
 */
package com.bradalia.wallet.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletItem implements Parcelable {

    private String title;
    private String subtitle, orderId;
    private String timeStamp;
    private String amountText, redirectUrl;
    private String promoText;
    private String id;
    private ProductImageItem image;

    public WalletItem() {}

    public void setTitle(String title) {
        this.title = title;
    }

    public WalletItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.orderId = in.readString();
        this.timeStamp = in.readString();
        this.amountText = in.readString();
        this.promoText = in.readString();
        // The image is written with writeParcelable and read back with ProductImageItem's class
        // loader, and a null image round-trips as null.
        this.image = in.readParcelable(ProductImageItem.class.getClassLoader());
        this.redirectUrl = in.readString();
        this.id = in.readString();
    }

    /**
     * The stored string is kept as received, including in parcels, and is converted by
     * StringUtils.fromHtml on each call. getPromoText does the same.
     */
    public String getAmountText() {
        return StringUtils.fromHtml(this.amountText);
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }


    public String getPromoText() {
        return StringUtils.fromHtml(promoText);
    }

    public ProductImageItem getImage() {
        return image;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.orderId);
        dest.writeString(this.timeStamp);
        dest.writeString(this.amountText);
        dest.writeString(this.promoText);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.id);
    }



    public static WalletItem parseJSON(JSONObject jsonObject) throws JSONException {
        WalletItem item = new WalletItem();

        item.id = jsonObject.getString("_id");
        // created_on is stored exactly as received, with no format conversion.
        item.timeStamp = jsonObject.getString("created_on");
        item.title = jsonObject.getString("title");
        // The server's "subtitle" value fills orderId, and this method leaves subtitle itself
        // null.
        item.orderId = jsonObject.getString("subtitle");

        item.redirectUrl = jsonObject.getString("redirect_url");

        item.amountText = jsonObject.getString("amount");
        item.promoText = jsonObject.getString("promo_amount");

        // optJSONArray returns null for a missing or non-array "images" key, so image stays null
        // then or when the array is empty. Otherwise only element 0 is used, and a first element
        // that is not an object throws ClassCastException.
        JSONArray imageArray = jsonObject.optJSONArray("images");
        if(imageArray != null && imageArray.length() != 0) {
            JSONObject imageObject = (JSONObject) imageArray.get(0);
            item.image = ProductImageItem.parseJSON(imageObject);

        }


        return item;
    }

    public static final Creator<WalletItem> CREATOR = new Creator<WalletItem>() {
        @Override
        public WalletItem createFromParcel(Parcel source) {
            return new WalletItem(source);
        }

        @Override
        public WalletItem[] newArray(int size) {
            return new WalletItem[size];
        }
    };
}
