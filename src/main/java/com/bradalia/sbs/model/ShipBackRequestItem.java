/*
 * Holds one ship-back request entry for display: its id and number, formatted creation time,
 * cancel and track flags, and the post's id, titles, first image, author name and display details.
 * It is built either from a server JSON object or from a Parcel. writeToParcel must write the
 * fields in exactly the order the Parcel constructor reads them.
 */
package com.bradalia.sbs.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.chat.utils.DateUtils;
import com.bradalia.orders.models.OrderDisplayDetails;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;

import java.text.DateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipBackRequestItem implements Parcelable {

    /**
     * ShipBackRequestFeed.unParcel uses this to rebuild a whole list from a Parcel.
     */
    public static final Creator<ShipBackRequestItem> CREATOR = new Creator<ShipBackRequestItem>() {
        @Override
        public ShipBackRequestItem createFromParcel(Parcel source) {
            return new ShipBackRequestItem(source);
        }

        @Override
        public ShipBackRequestItem[] newArray(int size) {
            return new ShipBackRequestItem[size];
        }
    };

    private String sbsId;
    private String sbsNumber;
    /**
     * Stored already converted to the output format, not as the raw created_on value.
     */
    private String printTimestamp;
    private String userName;
    protected OrderDisplayDetails displayDetails;
    protected String postId, postTitle, postSubTitle;
    protected ProductImageItem image;

    /**
     * Both are false when the JSON keys are absent.
     */
    private boolean isCancellable, isTrackable;

    /**
     * Reads three strings, the display details, three strings, the image and the user name, then
     * two bytes where any non-zero value means true; this order must match writeToParcel.
     */
    protected ShipBackRequestItem(Parcel in) {
        this.sbsId = in.readString();
        this.sbsNumber = in.readString();
        this.printTimestamp = in.readString();
        this.displayDetails = in.readParcelable(OrderDisplayDetails.class.getClassLoader());
        this.postId = in.readString();
        this.postTitle = in.readString();
        this.postSubTitle = in.readString();
        this.image = in.readParcelable(ProductImageItem.class.getClassLoader());
        this.userName = in.readString();
        isCancellable = in.readByte() != 0;
        isTrackable = in.readByte() != 0;
    }

    public boolean IsCancellable() {
        return isCancellable;
    }

    public boolean IsTrackable() {
        return isTrackable;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSbsId() {
        return sbsId;
    }

    public void setSbsId(String sbsId) {
        this.sbsId = sbsId;
    }

    public String getSbsNumber() {
        return sbsNumber;
    }

    public void setSbsNumber(String sbsNumber) {
        this.sbsNumber = sbsNumber;
    }

    public String getPrintTimestamp() {
        return printTimestamp;
    }

    public void setPrintTimestamp(String printTimestamp) {
        this.printTimestamp = printTimestamp;
    }

    public OrderDisplayDetails getDisplayDetails() {
        return displayDetails;
    }

    public void setDisplayDetails(OrderDisplayDetails displayDetails) {
        this.displayDetails = displayDetails;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostSubTitle() {
        return postSubTitle;
    }

    public void setPostSubTitle(String postSubTitle) {
        this.postSubTitle = postSubTitle;
    }

    public ProductImageItem getImage() {
        return image;
    }

    public void setImage(ProductImageItem image) {
        this.image = image;
    }

    /**
     * A missing _id, number, created_on, item, item._id, item.title, item.images or display throws
     * JSONException, and the feed then skips the entry; is_cancel, is_track, author and subtitle
     * are optional.
     */
    public ShipBackRequestItem(JSONObject item, @NonNull DateFormat inputFormat,
                               @NonNull DateFormat outputFormat, boolean showMaskedName) throws JSONException {
        sbsId = item.getString("_id");
        sbsNumber = item.getString("number");
        String createdOn = item.getString("created_on");

        // org.json's optBoolean gives false when the key is missing, and also accepts the string
        // "true".
        isCancellable = item.optBoolean("is_cancel");
        isTrackable = item.optBoolean("is_track");

        // The timestamp is formatted once at parse time, so later display and parceling reuse the
        // same text.
        printTimestamp = DateUtils.convertTimeFormat(createdOn, inputFormat, outputFormat);

        JSONObject itemObj = item.getJSONObject("item");
        // With no author object the name is empty, and an author without a username also yields an
        // empty string through optString.
        JSONObject author = itemObj.optJSONObject("author");
        userName = author != null ? author.optString("username") : "";
        postId = itemObj.getString("_id");
        // HTML entities are decoded before words are capitalised, so a title like "blue &amp;
        // white" becomes "Blue & White".
        postTitle = StringUtils.capWords(StringUtils.fromHtml(itemObj.getString("title")));
        postSubTitle = StringUtils.fromHtml(itemObj.optString("subtitle"));

        // Only the first image is kept, so an empty images array makes getJSONObject(0) throw and
        // the entry is dropped.
        JSONArray imageList = itemObj.getJSONArray("images");
        this.image = ProductImageItem.parseJSON(imageList.getJSONObject(0));

        displayDetails = OrderDisplayDetails.ParseJson(item.getJSONObject("display"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here mirrors the Parcel constructor; reordering either side alone would load
     * values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sbsId);
        dest.writeString(this.sbsNumber);
        dest.writeString(this.printTimestamp);
        dest.writeParcelable(this.displayDetails, flags);
        dest.writeString(this.postId);
        dest.writeString(this.postTitle);
        dest.writeString(this.postSubTitle);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.userName);
        dest.writeByte((byte) (this.isCancellable ? 1 : 0));
        dest.writeByte((byte) (this.isTrackable ? 1 : 0));
    }
}
