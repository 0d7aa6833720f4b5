/*
 * Models one product post for the home feed. parseJSON builds it from a server JSON object and
 * fromDBProduct builds it from a locally stored Product, and the Parcelable methods carry it
 * between Android components. While parsing, parseJSON also fills a ShareDataModel with the title,
 * price text, first image and store details, and attaches it to the item. The price, MRP and
 * discount display strings are built on first read and then cached in fields, and those cached
 * strings travel through the parcel too. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.chat.models.db.Product;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.ApiResponse;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostItem2 implements HomeFeedSubItem {

    private String id;
    private String title;
    private String brand;
    private String size;
    private String bg_color;

    private String timestamp;
    /**
     * Derived once in parseJSON from timestamp by StringUtils.calculateDurationFromTimestamp, and
     * nothing recomputes it afterwards.
     */
    private String printTimestamp;

    private int price;
    /**
     * Comes from "purchase_price", or 0 when that key is absent; a 0 makes getPrintMRP and
     * getPrintDiscount return "".
     */
    private int mrp;
    private ProductImageItem image;
    /**
     * color and status start as "", so a post whose "color" object is empty keeps "" here rather
     * than null.
     */
    private String color = "";
    private String status = "";

    private boolean isLikeEnabled = false;
    private boolean isLiked = false;
    private boolean nwt;
    private boolean isAvailable;
    private boolean isBrandApproved;

    private String userId;
    private String username;
    private String profileImage;

    /**
     * These three are lazily filled caches where null means not built yet. Nothing clears them and
     * they are parceled, so a rebuilt item keeps the text built before it was parceled.
     */
    private String printDiscount;
    private String printMRP;
    private String printPrice;
    private String badgeText;
    private String badgeTextColor;
    private String badgeBGColor;

    private boolean showButton;
    private String buttonText;
    private String buttonUri;
    private String multipleSizes;
    private boolean isMultipleColor;

    /**
     * Set only from group_info.sharer in parseJSON; otherwise both stay null.
     */
    private String shareUserId;
    private String shareUsername;

    private int flagCount;
    private boolean isFlagged;
    private boolean isAdmin;
    private ShareDataModel mShareDataModel;

    private boolean isSelected;
    private boolean isInInventory;
    private boolean sbsRequested;
    private List<TrackTags> tags;

    /**
     * Package-private. parseJSON sets closetDiscount to -1 when the author has no closet_discount,
     * and sets originalPrice to the selling price when original_price is absent.
     */
    int closetDiscount, originalPrice;
    private String discountBadgeText;
    private String discountBadgeTextColor;
    private String discountBadgeBGColor;


    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    public String getSize() {
        return size;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getPrice() {
        return price;
    }

    public int getMrp() {
        return mrp;
    }

    @Nullable
    public ProductImageItem getImage() {
        return image;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getPrintTimestamp() {
        return printTimestamp;
    }

    public boolean isNwt() {
        return nwt;
    }

    public boolean isLikeEnabled() {
        return isLikeEnabled;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * Rebuilds items through the Parcel constructor, so that constructor defines the read order.
     */
    public static final Parcelable.Creator<PostItem2> CREATOR = new Parcelable.Creator<PostItem2>() {
        @Override
        public PostItem2 createFromParcel(Parcel in) {
            return new PostItem2(in);
        }

        @Override
        public PostItem2[] newArray(int size) {
            return new PostItem2[size];
        }
    };

    public PostItem2() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only misreads every later value. Each boolean travels as one
     * byte, and any nonzero byte means true.
     */
    protected PostItem2(Parcel in) {
        mShareDataModel = in.readParcelable(ShareDataModel.class.getClassLoader());
        id = in.readString();
        title = in.readString();
        brand = in.readString();
        color = in.readString();
        size = in.readString();
        bg_color = in.readString();
        timestamp = in.readString();
        printTimestamp = in.readString();
        price = in.readInt();
        mrp = in.readInt();
        image = in.readParcelable(ProductImageItem.class.getClassLoader());
        status = in.readString();
        isLikeEnabled = in.readByte() != 0;
        isLiked = in.readByte() != 0;
        nwt = in.readByte() != 0;
        isAvailable = in.readByte() != 0;
        isBrandApproved = in.readByte() != 0;
        userId = in.readString();
        username = in.readString();
        profileImage = in.readString();
        printDiscount = in.readString();
        printMRP = in.readString();
        printPrice = in.readString();
        badgeText = in.readString();
        badgeTextColor = in.readString();
        badgeBGColor = in.readString();
        showButton = in.readByte() != 0;
        buttonText = in.readString();
        buttonUri = in.readString();
        multipleSizes = in.readString();
        isMultipleColor = in.readByte() != 0;
        shareUserId = in.readString();
        shareUsername = in.readString();
        flagCount = in.readInt();
        isFlagged = in.readByte() != 0;
        isAdmin = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        isInInventory = in.readByte() != 0;
        sbsRequested = in.readByte() != 0;
        // Rebuilds the list with TrackTags.CREATOR, matching writeTypedList on the write side.
        tags = in.createTypedArrayList(TrackTags.CREATOR);
        closetDiscount = in.readInt();
        originalPrice = in.readInt();
        discountBadgeText = in.readString();
        discountBadgeTextColor = in.readString();
        discountBadgeBGColor = in.readString();
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getStatus() {
        return status;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUri() {
        return buttonUri;
    }

    public String getMultipleSizes() {
        return multipleSizes;
    }

    public void setMultipleSizes(String multipleSizes) {
        this.multipleSizes = multipleSizes;
    }

    public boolean isMultipleColor() {
        return isMultipleColor;
    }

    public void setMultipleColor(boolean multipleColor) {
        isMultipleColor = multipleColor;
    }

    public void setIsBrandApproved(boolean isBrandApproved) {
        this.isBrandApproved = isBrandApproved;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getShareUsername() {
        return shareUsername;
    }

    public int getFlagCount() {
        return flagCount;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public String getColor() {
        return color;
    }

    public boolean isBrandApproved() {
        return isBrandApproved;
    }

    public ShareDataModel getShareDataModel() {
        return mShareDataModel;
    }

    public boolean isInInventory() {
        return isInInventory;
    }

    public boolean isSbsRequested() {
        return sbsRequested;
    }

    public List<TrackTags> getTrackTags() {
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in lockstep with the Parcel constructor: the share model goes first, then the
        // fields in the same order.
        dest.writeParcelable(this.mShareDataModel, flags);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.brand);
        dest.writeString(this.color);
        dest.writeString(this.size);
        dest.writeString(this.bg_color);
        dest.writeString(this.timestamp);
        dest.writeString(this.printTimestamp);
        dest.writeInt(this.price);
        dest.writeInt(this.mrp);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.status);
        dest.writeByte((byte) (this.isLikeEnabled ? 1 : 0));
        dest.writeByte((byte) (this.isLiked ? 1 : 0));
        dest.writeByte((byte) (this.nwt ? 1 : 0));
        dest.writeByte((byte) (this.isAvailable ? 1 : 0));
        dest.writeByte((byte) (this.isBrandApproved ? 1 : 0));
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.profileImage);
        dest.writeString(this.printDiscount);
        dest.writeString(this.printMRP);
        dest.writeString(this.printPrice);
        dest.writeString(this.badgeText);
        dest.writeString(this.badgeTextColor);
        dest.writeString(this.badgeBGColor);
        dest.writeByte((byte) (this.showButton ? 1 : 0));
        dest.writeString(this.buttonText);
        dest.writeString(this.buttonUri);
        dest.writeString(this.multipleSizes);
        dest.writeByte((byte) (this.isMultipleColor ? 1 : 0));
        dest.writeString(this.shareUserId);
        dest.writeString(this.shareUsername);
        dest.writeInt(this.flagCount);
        dest.writeByte((byte) (this.isFlagged ? 1 : 0));
        dest.writeByte((byte) (this.isAdmin ? 1 : 0));
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeByte((byte) (this.isInInventory ? 1 : 0));
        dest.writeByte((byte) (this.sbsRequested ? 1 : 0));
        dest.writeTypedList(this.tags);
        dest.writeInt(this.closetDiscount);
        dest.writeInt(this.originalPrice);
        dest.writeString(this.discountBadgeText);
        dest.writeString(this.discountBadgeTextColor);
        dest.writeString(this.discountBadgeBGColor);
    }

    /**
     * Keys read with get* must be present or a JSONException is thrown: _id, author with its _id,
     * username and display_picture, images, size, color, brand, title, selling_price, created_on
     * and is_liked. The other keys fall back to defaults.
     */
    public static PostItem2 parseJSON(JSONObject jsonObject) throws JSONException {
        PostItem2 item = new PostItem2();
        item.id = jsonObject.getString("_id");
        ShareDataModel dataModel = new ShareDataModel();
        dataModel.setId(item.id);
        JSONObject shareContent = jsonObject.optJSONObject("share_content");
        // The subtitle is set for every item, whether or not share_content exists, from a fixed
        // base address plus the username held by PreferenceHandler.
        dataModel.setStoreSubTitle("https://shop.example/" + PreferenceHandler.getInstance().getUserName());
        // A missing or empty share_content leaves the store title, COD flag, store URL and profile
        // link unset. When it is present, title, image and link are required, while is_cod
        // defaults to true and is stored as the text "true" or "false".
        if (shareContent != null && shareContent.length() > 0) {
            dataModel.setStoreTitle(shareContent.getString("title"));
            dataModel.setCodAvailable(String.valueOf(shareContent.optBoolean("is_cod", true)));
            dataModel.setStore_url(shareContent.getString("image"));
            dataModel.setProfileLink(shareContent.getString("link"));
        }
        JSONObject author = jsonObject.getJSONObject("author");
        item.userId = author.getString("_id");
        item.username = author.getString("username");
        item.profileImage = author.getString("display_picture");
        // A missing closet_discount reads as -1, not 0.
        item.closetDiscount = author.optInt("closet_discount", -1);


        // The images array must exist but may be empty; then image stays null and the share model
        // gets no images. Otherwise only the first image is kept, and the share model gets a
        // one-element list holding that image's getLargeUrl(240) result.
        JSONArray imageArray = jsonObject.getJSONArray("images");
        if (imageArray.length() != 0) {
            item.image = ProductImageItem.parseJSON(imageArray.get(0));
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(item.image.getLargeUrl(240));
            Log.d("size_test", Integer.toString(imageList.size()));
            dataModel.setProdimages(imageList);
        }



        // The size, color and brand objects are required. An empty object ({}) leaves size and
        // brand null and color at "".
        JSONObject size = jsonObject.getJSONObject("size");
        if (size.length() > 0) {
            item.size = size.getString("name");
        }

        JSONObject color = jsonObject.getJSONObject("color");
        if (color.length() > 0) {
            item.color = color.getString("name");
        }


        JSONObject brand = jsonObject.getJSONObject("brand");
        if (brand.length() > 0) {
            item.brand = brand.getString("name");
            // is_approved is required whenever the brand object is non-empty.
            item.isBrandApproved = brand.getBoolean("is_approved");
        }

        // The title is cleaned by fromHtml and then capWords, and the cleaned text is also used as
        // the share description further down.
        item.title = StringUtils.capWords(StringUtils.fromHtml(jsonObject.getString("title"), ""));
        item.price = jsonObject.getInt("selling_price");
        // Falls back to the selling price, so selling_price 500 with no original_price gives
        // originalPrice 500.
        item.originalPrice = jsonObject.optInt("original_price", item.price);
        item.mrp = jsonObject.optInt("purchase_price", 0);

        item.bg_color = jsonObject.optString("bg_color", "");
        item.timestamp = jsonObject.getString("created_on");
        item.printTimestamp = StringUtils.calculateDurationFromTimestamp(item.timestamp);
        item.nwt = jsonObject.optBoolean("is_nwt");
        item.isLiked = jsonObject.getBoolean("is_liked");
        item.status = jsonObject.optString("status");
        item.isLikeEnabled = true;
        item.isAvailable = jsonObject.optBoolean("is_available");
        // These calls must come after price and mrp are assigned, because the getters cache their
        // text on first call. Called earlier, getPrintPrice would cache "₹ 0" for good.
        dataModel.setMRP(item.getPrintMRP());
        dataModel.setPrice(item.getPrintPrice());
        dataModel.setDescription(item.title);



        // isMultipleColor becomes true only for a "colors" array with more than one entry; a
        // missing array, an empty array or a single entry leaves it false.
        if(jsonObject.has("colors")){
            JSONArray colors = jsonObject.getJSONArray("colors");
            if(colors != null && colors.length() > 0){
                if(colors.length() == 1){
                    item.isMultipleColor = false;
                } else {
                    item.isMultipleColor = true;
                }
            }
        }

        // One size entry gives just its name; a missing or empty array leaves multipleSizes null.
        if(jsonObject.has("sizes")){
            JSONArray sizes = jsonObject.getJSONArray("sizes");
            if(sizes != null && sizes.length() > 0){
                if(sizes.length() == 1){
                    JSONObject sizeName = sizes.getJSONObject(0);
                    item.multipleSizes = sizeName.get("name").toString();
                } else {
                    // Joins all size names into a comma separated list
                    for(int i = 0; i < sizes.length(); i++) {
                        StringBuilder sizeText = new StringBuilder();
                        JSONObject sizeName = sizes.getJSONObject(i);
                        if(i == 0){
                            item.multipleSizes = sizeName.getString("name");
                        } else {
                            // Each pass appends to the text built so far, which lives in
                            // multipleSizes: S, M, L gives "S" after i=0, "S, M" after i=1 and "S,
                            // M, L" after i=2.
                            sizeText = sizeText.append(item.getMultipleSizes()).append(", ").append(sizeName.get("name"));
                            item.setMultipleSizes(sizeText.toString());
                        }
                    }
                }
            }
        }

        // A missing badge is replaced by an empty object, so all three badge strings default to ""
        // rather than null.
        JSONObject badge = jsonObject.optJSONObject("badge");
        if (badge == null) {
            badge = new JSONObject();
        }

        item.badgeText = badge.optString("title", "");
        item.badgeTextColor = badge.optString("text_color", "");
        item.badgeBGColor = badge.optString("bg_color", "");


        JSONObject discountObj = jsonObject.optJSONObject("discount");

        // Unlike badge, a missing discount object leaves the three discount badge fields null, so
        // readers must handle null.
        if (discountObj != null) {
            item.discountBadgeText = discountObj.optString("title", "");
            item.discountBadgeTextColor = discountObj.optString("text_color", "");
            item.discountBadgeBGColor = discountObj.optString("bg_color", "");
        }

        JSONObject button = jsonObject.optJSONObject("button");

        // A missing button leaves showButton false and the text and URI null; a present button
        // without "text" or "uri" gives "".
        if (button != null) {
            item.showButton = button.optBoolean("show");
            item.buttonText = button.optString("text");
            item.buttonUri = button.optString("uri");
        }

        // Each group_info key is checked with has, so absent keys keep false, 0 or null. A present
        // sharer must carry _id and username.
        if(jsonObject.has("group_info")) {
            JSONObject groupInfo = jsonObject.optJSONObject("group_info");
            if(groupInfo.has("sharer")) {
                JSONObject sharer = groupInfo.optJSONObject("sharer");
                item.shareUserId = sharer.getString("_id");
                item.shareUsername = sharer.getString("username");
            }
            if (groupInfo.has("flag_count")) {
                item.flagCount = groupInfo.optInt("flag_count", 0);
            }
            if (groupInfo.has("is_flagged")) {
                item.isFlagged = groupInfo.optBoolean("is_flagged", false);
            }
            if (groupInfo.has("is_admin")) {
                item.isAdmin = groupInfo.optBoolean("is_admin", false);
            }
        }
        // The share model is attached last, after its price text and description are set.
        item.mShareDataModel = dataModel;
        item.isSelected = false;
        // The key name comes from ApiResponse.KEY_ISININVENTORY; when the key is absent the flag
        // is false.
        item.isInInventory = jsonObject.optBoolean(ApiResponse.KEY_ISININVENTORY, false);
        item.sbsRequested = jsonObject.optBoolean("sbs_requested", false);
        item.tags = TrackTags.parseJSON(jsonObject.optJSONArray("track_tags"));
        return item;
    }

    /**
     * Returns "" when mrp is 0, which also avoids dividing by zero. Otherwise it computes (mrp -
     * price) / mrp as a percent truncated toward zero and caches the text. For example, mrp 1000
     * and price 667 give 33.3, shown as "(33%)"; a price above mrp gives a negative percent.
     */
    public String getPrintDiscount() {
        if (mrp == 0) {
            return "";
        }

        if (printDiscount == null) {
            int diff = mrp - price;
            float percentageDiffTemp = ((diff / (float) mrp) * 100);
            int percentageDiff = (int) percentageDiffTemp;
            printDiscount = "(" + String.valueOf(percentageDiff) + "%)";
        }
        return printDiscount;
    }

    /**
     * The "" returned for mrp 0 is not cached. Otherwise the text is "₹ " plus the whole number,
     * for example "₹ 1200", and is cached.
     */
    public String getPrintMRP() {
        if (mrp == 0) {
            return "";
        }

        if (printMRP == null) {
            printMRP = "₹ " + mrp;
        }

        return printMRP;
    }

    /**
     * There is no zero check here, so price 0 yields "₹ 0".
     */
    public String getPrintPrice() {
        if (printPrice == null) {
            printPrice = "₹ " + price;
        }

        return printPrice;
    }

    /**
     * The two strings carry different runs of trailing spaces and are returned as written.
     */
    public CharSequence getAvailabilityText() {
        if (isAvailable) {
            return "Available     ";
        } else {
            return "Unavailable  ";
        }
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getBadgeTextColor() {
        return badgeTextColor;
    }

    public String getBadgeBGColor() {
        return badgeBGColor;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Fills only the id, owner id, prices, cover image, size, color, brand, title, nwt flag and
     * status, and enables likes. The username, timestamps, share model, tags and badges stay null,
     * closetDiscount and originalPrice stay 0, and the title is taken raw without parseJSON's
     * cleanup.
     */
    public static PostItem2 fromDBProduct(Product product) {
        PostItem2 postItem2 = new PostItem2();
        postItem2.id = product.getProduct_id();
        postItem2.userId = product.getUser_id();
        postItem2.price = product.getSelling_price();
        postItem2.mrp = product.getPurchase_price();
        postItem2.image = ProductImageItem.getCoverImage(product.getGraphic());
        postItem2.size = product.getSize();
        postItem2.color = product.getColor();
        postItem2.brand = product.getBrand();
        postItem2.title = product.getTitle();
        postItem2.nwt = product.getIs_nwt();
        postItem2.status = product.getStatus();
        postItem2.isLikeEnabled = true;
        return postItem2;
    }

    public String getDiscountBadgeText() {
        return discountBadgeText;
    }

    public String getDiscountBadgeTextColor() {
        return discountBadgeTextColor;
    }

    public String getDiscountBadgeBGColor() {
        return discountBadgeBGColor;
    }

    /**
     * This is -1 from parseJSON when the author had no value, and 0 for items from fromDBProduct.
     */
    public int getClosetDiscount() {
        return closetDiscount;
    }

    public void setFlagged(boolean isFlagged) {
        this.isFlagged = isFlagged;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }
}
