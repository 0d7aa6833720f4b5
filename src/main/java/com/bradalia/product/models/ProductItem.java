/*
 * Holds one product listing and fills it from server JSON through three static parsers. parseJSON
 * reads the full product-page payload, while parseBuyNowJSON and parseSchedulePickupJSON read
 * smaller payloads and set only a few fields. parseJSON also builds a ShareDataModel from the
 * parsed title, prices, seller and image URLs. It expands the size and color lists into id pairs
 * with getSizeColorPair so it can look up per-variant entries, and it turns the server status,
 * availability, order flags and the viewer's id into one STATUS_ constant. Instances move between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle
 * fields in the same order.
 */
package com.bradalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.product.features.product_page.ProductVariant;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are assigned only by the static parsers or the Parcel constructor. The setters cover
 * the few values the UI changes afterwards, such as likes, follow state, cart state and the
 * selected size or color.
 */
public class ProductItem implements Parcelable {

    private static final String TAG = "ProductItem";

    /**
     * Built and attached only by parseJSON, on both of its return paths, and carried through the
     * parcel. It stays null for items made with ProductItem(String), parseBuyNowJSON or
     * parseSchedulePickupJSON.
     */
    private ShareDataModel mShareDataModel;


    /**
     * Values that status can hold. Incomplete, approved, pending, rejected, unapproved, onhold,
     * deleted, cancelled and sold are also the raw server strings matched in parseJSON's first
     * switch.
     */
    public static final String STATUS_INCOMPLETE = "incomplete";
    public static final String STATUS_APPROVED = "approved";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_REJECTED = "rejected";
    public static final String STATUS_UNAPPROVED = "unapproved";
    public static final String STATUS_ONHOLD = "onhold";
    public static final String STATUS_DELETED = "deleted";
    public static final String STATUS_CANCELLED = "cancelled";
    /**
     * Buy, unavailable, order_completed and order_trackable never come from the server's status
     * key. parseJSON derives them from availability, order flags and the viewer's id.
     */
    public static final String STATUS_BUYABLE = "buy";
    public static final String STATUS_UNAVAILABLE = "unavailable";
    public static final String STATUS_SOLD = "sold";
    public static final String STATUS_ORDER_COMPLETED = "order_completed";
    public static final String STATUS_ORDER_TRACKABLE = "order_trackable";

    private String postId;
    private String postNumber;
    /**
     * Starts empty so a partly built item still returns a list. Every parser replaces it with a
     * freshly built list.
     */
    private List<ProductImageItem> productImagesList = new ArrayList<>();
    /**
     * Raw text of the "images" array as it arrived. Only parseJSON sets it, and writeToParcel does
     * not write it, so it is null after a parcel round trip.
     */
    private String productImagesJsonData;
    private String title;
    private String description;
    private String uploadedAt;
    private String postSubtitle;
    /**
     * The four single-choice attributes start as empty instances so their getters return an object
     * rather than null. The parsers replace them only when the JSON supplies a usable value.
     */
    private CategoryItem categoryItem = CategoryItem.emptyInstance();
    private SizeItem sizeItem = SizeItem.emptyInstance();
    private ColorItem colorItem = ColorItem.emptyInstance();
    private BrandItem brandItem = BrandItem.emptyInstance();
    private boolean isNewWithTags;
    /**
     * Prices are whole integers taken directly from JSON ints; no fractional part is kept.
     */
    private int purchasePrice;
    private int sellingPrice;
    private int originalPrice;
    private int deliveryCharges;
    private String expectedDeliveryDate;
    private int totalPrice;
    private String status;
    private boolean isInCart;
    private String createdAt;
    private int likesCount;
    private boolean isLiked;
    private String userId;
    private String username;
    private String userImageUrl;
    private int closetDiscount;
    private String userSubTitle;
    private boolean isUserFollowed;
    private int userFollowersCount;

    private boolean isChatAvailable;
    private int totalCommentsCount;
    private List<CommentItem> commentsList = new ArrayList<>();
    private ShareItem shareItem = ShareItem.emptyInstance();
    private boolean showRecommendations = false;
    private String makeAnOfferText;
    /**
     * ARGB color ints for the two call-to-action areas, set from the "cta" object. These four
     * color fields are not written to the parcel, so they read as 0 on an unparcelled copy.
     */
    private int chatBgColor;
    private int chatTextColor;
    private String statusText;
    private int statusBgColor;
    private int statusTextColor;

    private boolean isAuthorAvailable;
    private boolean isPostAvailable;

    /**
     * These four lists are created only by the private no-argument constructor that the parsers
     * use. They stay null for an item built with ProductItem(String).
     */
    private List<ColorItem> colorList;
    private List<SizeItem> sizeList;
    private List<ProductVariant> variantMap;

    /**
     * Set to the id of the single size or color when parseJSON finds one with a non-empty id.
     * Afterwards the setters let the UI change the selection.
     */
    private String selectedSizeIds;
    private String selectedColorsIds;
    private boolean variants;

    private ConditionItem postCondition;
    private List<HashTagItem> hashTagItemList;
    private String action;
    private String similarProductUrl;
    private String moreProductUrl;
    private Pair<String, String> sizeColorIds;

    String looksUrl;

    /**
     * Gives the parsers empty, non-null variant, size, color and tag lists, so a payload without
     * those keys still yields usable lists.
     */
    private ProductItem() {
        colorList = new ArrayList<>();
        sizeList = new ArrayList<>();
        variantMap = new ArrayList<>();
        hashTagItemList = new ArrayList<>();
    }

    /**
     * Must read values in exactly the order writeToParcel writes them. Adding a field means adding
     * a matching write and read at the same position in both methods, or every later value is read
     * misaligned.
     */
    protected ProductItem(Parcel in) {
        Log.d(TAG, "Parcel constructor");
        postId = in.readString();
        postNumber = in.readString();
        productImagesList = in.createTypedArrayList(ProductImageItem.CREATOR);
        title = in.readString();
        description = in.readString();
        uploadedAt = in.readString();
        categoryItem = in.readParcelable(CategoryItem.class.getClassLoader());
        sizeItem = in.readParcelable(SizeItem.class.getClassLoader());
        colorItem = in.readParcelable(ColorItem.class.getClassLoader());
        brandItem = in.readParcelable(BrandItem.class.getClassLoader());
        isNewWithTags = in.readByte() != 0;
        purchasePrice = in.readInt();
        sellingPrice = in.readInt();
        originalPrice = in.readInt();
        deliveryCharges = in.readInt();
        totalPrice = in.readInt();
        status = in.readString();
        isInCart = in.readByte() != 0;
        createdAt = in.readString();
        likesCount = in.readInt();
        isLiked = in.readByte() != 0;
        userId = in.readString();
        username = in.readString();
        userImageUrl = in.readString();
        closetDiscount = in.readInt();
        isUserFollowed = in.readByte() != 0;
        userFollowersCount = in.readInt();
        isChatAvailable = in.readByte() != 0;
        totalCommentsCount = in.readInt();
        commentsList = in.createTypedArrayList(CommentItem.CREATOR);
        shareItem = in.readParcelable(ShareItem.class.getClassLoader());
        showRecommendations = in.readByte() != 0;
        makeAnOfferText = in.readString();
        statusText = in.readString();
        isAuthorAvailable = in.readByte() != 0;
        isPostAvailable = in.readByte() != 0;
        colorList = in.createTypedArrayList(ColorItem.CREATOR);
        sizeList = in.createTypedArrayList(SizeItem.CREATOR);
        variantMap = in.createTypedArrayList(ProductVariant.CREATOR);
        selectedSizeIds = in.readString();
        selectedColorsIds = in.readString();
        userSubTitle = in.readString();
        postSubtitle = in.readString();
        variants = in.readByte() != 0;
        postCondition = in.readParcelable(ConditionItem.class.getClassLoader());
        hashTagItemList = in.createTypedArrayList(HashTagItem.CREATOR);
        action = in.readString();
        similarProductUrl = in.readString();
        moreProductUrl = in.readString();
        expectedDeliveryDate = in.readString();
        looksUrl = in.readString();
        mShareDataModel = in.readParcelable(ShareDataModel.class.getClassLoader());
    }

    /**
     * Sets only postId. The variant, size, color and tag lists, status and the share model all
     * remain null.
     */
    public ProductItem(String postId) {
        this.postId = postId;
    }

    /**
     * Reads the product-page response. A key read with getX is required and throws JSONException
     * when it is absent, which aborts the whole parse. A key read with optX falls back to a
     * default. userId is the viewer's id and is used only to tell an approved post owned by the
     * viewer from one the viewer can buy.
     */
    public static ProductItem parseJSON(JSONObject jsonObject, @Nullable String userId) throws JSONException {
        ProductItem item = new ProductItem();
        ShareDataModel mShareDataModel = new ShareDataModel();

        // The parameter is reassigned here, so every later lookup is relative to the inner "data"
        // object.
        jsonObject = jsonObject.getJSONObject("data");

        // author, _id, is_following, followers and is_available are required. Chat availability
        // and closet discount default to false and 0.
        JSONObject userJsonObj = jsonObject.getJSONObject("author");
        item.userId = userJsonObj.getString("_id");
        item.expectedDeliveryDate = jsonObject.optString("expected_delivery_date");
        item.isUserFollowed = userJsonObj.getBoolean("is_following");
        item.userFollowersCount = userJsonObj.getInt("followers");

        item.isChatAvailable = userJsonObj.optBoolean("is_chat_user_enabled", false);
        item.closetDiscount = userJsonObj.optInt("closet_discount", 0);
        item.isAuthorAvailable = userJsonObj.getBoolean("is_available");

        // display is optional. When it is missing or empty, username, userSubTitle and
        // userImageUrl stay null, and links is not read at all because it lives inside display.
        JSONObject display = jsonObject.optJSONObject("display");
        JSONObject linksObj = display != null ? display.optJSONObject("links") : null;
        if (display != null && display.length() > 0) {
            item.username = display.getString("title");
            item.userSubTitle = display.getString("subtitle");
            item.userImageUrl = display.optString("image");
        }

        if (linksObj != null && linksObj.length() > 0) {
            item.action = linksObj.optString("action");
            item.similarProductUrl = linksObj.optString("similar");
            item.moreProductUrl = linksObj.optString("more");
            // Unlike the other three links, looks is required once links is present, so a links
            // object without it throws.
            item.looksUrl = linksObj.getString("looks");
        }

        item.postId = jsonObject.getString("_id");
        item.postNumber = jsonObject.getString("number");
        // Title and description are converted from HTML to text, with "" as the fallback value
        // passed to fromHtml.
        item.title = StringUtils.fromHtml(jsonObject.getString("title"), "");
        item.description = StringUtils.fromHtml(jsonObject.getString("description"), "");
        item.uploadedAt = jsonObject.optString("created_on");

        item.postSubtitle = jsonObject.optString("subtitle");

        item.sellingPrice = jsonObject.getInt("selling_price");
        // When original_price is absent it becomes 1.2 times the selling price, truncated by the
        // int cast. For example, 500 gives 600, and 499 gives 598.8, which becomes 598.
        item.originalPrice = jsonObject.optInt("original_price", (int) (1.2 * item.sellingPrice));
        item.purchasePrice = jsonObject.getInt("purchase_price");

        // This block must come after the display parsing above, because it reads getUsername and
        // getUserImageUrl, which are still null before that point.
        mShareDataModel.setId(item.postId);
        mShareDataModel.setDescription(item.getTitle());
        // The MRP text is built from purchasePrice, and the price text from sellingPrice. For
        // example, purchase_price 1000 becomes the rupee sign, a space, then 1000.
        mShareDataModel.setMRP("₹ " + Integer.toString(item.getPurchasePrice()));
        mShareDataModel.setPrice("₹ " + Integer.toString(item.getSellingPrice()));
        mShareDataModel.setStore_url(item.getUserImageUrl());
        mShareDataModel.setStoreTitle(item.getUsername());
        // The store subtitle is a fixed base address followed by the username. If display was
        // absent, username is null, and string concatenation appends the text "null".
        String subtitlestring = "https://shop.example/" + item.getUsername();
        Log.d("subtitle", subtitlestring);
        mShareDataModel.setStoreSubTitle(subtitlestring);
        mShareDataModel.setCodAvailable(jsonObject.optString("is_cod"));

        item.deliveryCharges = jsonObject.getInt("delivery_charges");
        item.totalPrice = jsonObject.getInt("total_price");
        item.createdAt = jsonObject.getString("created_on");
        item.isNewWithTags = jsonObject.getBoolean("is_nwt");

        item.likesCount = jsonObject.getInt("likes_count");
        item.isLiked = jsonObject.getBoolean("is_liked");
        item.showRecommendations = jsonObject.optBoolean("show_recommendations", true);
        // The chained assignment stores availability in the field and also keeps it in a local,
        // which later decides whether the status mapping is skipped.
        boolean isAvailable = item.isPostAvailable = jsonObject.getBoolean("is_available");
        // The raw status is read here, so a missing "status" key throws even for unavailable
        // posts. It is used only after the availability check further down.
        String serverStatus = jsonObject.getString("status");
        item.isInCart = jsonObject.getBoolean("is_cart");

        JSONArray jsonArray = jsonObject.getJSONArray("images");
        // The unparsed array text is saved before the loop builds ProductImageItem objects from
        // the same array.
        item.productImagesJsonData = jsonArray.toString();
        List<ProductImageItem> imageItemList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            imageItemList.add(ProductImageItem.parseJSON(jsonArray.get(i)));
        }

        item.productImagesList = imageItemList;


        /*to set url in list in custom model*/
        ArrayList<String> URLarray = new ArrayList<>();
        // Share image URLs follow the parsed image order one for one, each taken from
        // getLargeUrl(240).
        for (int i = 0; i < imageItemList.size(); i++) {
            URLarray.add(imageItemList.get(i).getLargeUrl(240));
        }
        mShareDataModel.setProdimages(URLarray);
        /*to set url in list in custom model ends*/

        JSONObject categoryObj = jsonObject.getJSONObject("category");
        if (categoryObj.length() > 0) {
            CategoryItem categoryItem = CategoryItem.parseReverse(categoryObj);
            if (!categoryItem.getId().isEmpty()) {
                item.categoryItem = categoryItem;
            }
        }

        // condition is optional. postCondition stays null when the key is absent or its object is
        // empty.
        if (jsonObject.has("condition")) {
            JSONObject conditionObj = jsonObject.getJSONObject("condition");
            if (conditionObj.length() > 0) {
                item.postCondition = ConditionItem.parseConditionJson(conditionObj);
            }
        }

        // A usable size also sets selectedSizeIds to that size's id. The color block below does
        // the same for selectedColorsIds.
        JSONObject sizeObj = jsonObject.getJSONObject("size");
        if (sizeObj.length() > 0) {
            SizeItem sizeItem = SizeItem.parseJSON(sizeObj);
            if (!sizeItem.getId().isEmpty()) {
                item.sizeItem = sizeItem;
                item.selectedSizeIds = sizeItem.getId();
            }
        }

        JSONObject colorObj = jsonObject.getJSONObject("color");
        if (colorObj.length() > 0) {
            ColorItem colorItem = ColorItem.parseJSON(colorObj);
            if (!colorItem.getId().isEmpty()) {
                item.colorItem = colorItem;
                item.selectedColorsIds = colorItem.getId();
            }
        }

        // sizes and colors replace the constructor's empty lists only when the arrays are
        // non-empty.
        if (jsonObject.has("sizes")) {
            JSONArray sizesArray = jsonObject.getJSONArray("sizes");
            if (sizesArray != null && sizesArray.length() > 0) {
                item.sizeList = SizeItem.parseSizeArray(sizesArray);
            }
        }

        if (jsonObject.has("colors")) {
            JSONArray colorsArray = jsonObject.getJSONArray("colors");
            if (colorsArray != null && colorsArray.length() > 0) {
                item.colorList = ColorItem.parseColorArray(colorsArray);
            }
        }

        // variants defaults to false when absent. While it is false, no id pairs are built and
        // variant_map is effectively ignored.
        if (jsonObject.has("variants")) {
            item.variants = jsonObject.getBoolean("variants");
        }

        List<Pair<String, String>> sizeColorPairItem = null;

        // sizeColorPairItem stays null unless variants is true, which makes the variant_map loop
        // below do nothing.
        if (item.variants) {
            sizeColorPairItem = getSizeColorPair(item.sizeList, item.colorList);
        }

        // Each id pair becomes a key in the form "sizeId,colorId". For example, ("S1","C2") looks
        // up "S1,C2", and a color-only pair ("","C2") looks up ",C2". A missing key makes
        // getJSONObject throw, which aborts the whole parse. variantMap is replaced only when at
        // least one pair exists; otherwise it stays the empty list from the constructor.
        if (jsonObject.has("variant_map")) {
            JSONObject variantMapObj = jsonObject.getJSONObject("variant_map");
            List<ProductVariant> variantList = new ArrayList<>();
            if (variantMapObj != null && variantMapObj.length() > 0) {
                if (sizeColorPairItem != null && sizeColorPairItem.size() > 0) {
                    for (int j = 0; j < sizeColorPairItem.size(); j++) {
                        Pair<String, String> sizeColorPair = sizeColorPairItem.get(j);
                        String pairValue = sizeColorPairItem.get(j).first + "," + sizeColorPairItem.get(j).second;

                        JSONObject elementObj = variantMapObj.getJSONObject(pairValue);// value corresponding to this pair

                        String productState = elementObj.getString("state");
                        String productLabel = elementObj.getString("label_prefix");
                        String productUrl = elementObj.getString("action");
                        ProductVariant productVariant = new ProductVariant(sizeColorPair, productState, productLabel, productUrl);
                        variantList.add(productVariant);
                    }

                    item.variantMap = variantList;
                }
            }
        }

        // tags is optional. hashTagItemList keeps its empty default unless the array has entries.
        if (jsonObject.has("tags")) {
            JSONArray tagsArray = jsonObject.getJSONArray("tags");
            if (tagsArray != null && tagsArray.length() > 0) {
                item.hashTagItemList = HashTagItem.ParseJSON(tagsArray);
            }
        }

        JSONObject brand = jsonObject.getJSONObject("brand");
        if (brand.length() > 0) {
            BrandItem brandItem = BrandItem.parseJSON(brand);
            if (!brandItem.getId().isEmpty()) {
                item.brandItem = brandItem;
            }
        }

        // share_content is required. A non-empty object replaces the empty ShareItem.
        JSONObject share = jsonObject.getJSONObject("share_content");
        if (share.length() > 0) {
            item.shareItem = ShareItem.parseJSON(share);
        }


        // The left object supplies the offer text and chat colors, and the right object supplies
        // the status text and status colors. Each color call passes the same value as the
        // optString default and as parseColor's second argument. When cta or one of its sides is
        // absent, the texts stay null and the colors stay 0.
        if (jsonObject.has("cta")) {
            JSONObject ctaObj = jsonObject.optJSONObject("cta");
            JSONObject leftObj = ctaObj.optJSONObject("left");
            if (leftObj != null) {
                item.makeAnOfferText = StringUtils.fromHtml(leftObj.optString("text"), "");
                item.chatBgColor = BGColorPalette.parseColor(leftObj.optString("bg_color", "#FF00D8D1"), 0xFF00D8D1);
                item.chatTextColor = BGColorPalette.parseColor(leftObj.optString("color", "#ffffffff"), 0xffffffff);
            }

            JSONObject rightObj = ctaObj.optJSONObject("right");
            if (rightObj != null) {
                item.statusText = StringUtils.fromHtml(rightObj.optString("text"), "");
                item.statusBgColor = BGColorPalette.parseColor(rightObj.optString("bg_color", "#ffff0060"), 0xffff0060);
                item.statusTextColor = BGColorPalette.parseColor(rightObj.optString("color", "#ffffffff"), 0xffffffff);
            }
        }

        // An unavailable post is marked STATUS_UNAVAILABLE whatever the server status says. Every
        // field above is already parsed and the share model is still attached, but the status
        // mapping below is skipped.
        if (!isAvailable) {
            item.status = STATUS_UNAVAILABLE;
            item.mShareDataModel = mShareDataModel;
            return item; //status is unavailable
        }

        /* 1-unapproved, 2-approved, 3-incomplete ,4-cancelled, 5-deleted, 6-pending, 7-onhold, 8-rejected*/
        int status;
        // Both flags default to false when absent. They matter only when the server status is
        // sold.
        boolean isOrdered = jsonObject.optBoolean("is_ordered");
        boolean isTrackable = jsonObject.optBoolean("is_trackable");
        // The first switch turns the server string into an internal code. Any string not listed
        // gives -1, and the second switch then leaves status null.
        switch (serverStatus) {

            case STATUS_UNAPPROVED:
                status = 1;
                break;

            case STATUS_INCOMPLETE:
                status = 3;
                break;

            case STATUS_CANCELLED:
                status = 4;
                break;

            case STATUS_DELETED:
                status = 5;
                break;

            case STATUS_ONHOLD:
                status = 7;
                break;

            case STATUS_REJECTED:
                status = 8;
                break;

            case STATUS_SOLD:
                status = 0;
                break;

            case STATUS_APPROVED:
                status = 2;
                break;

            case STATUS_PENDING:
                status = 6;
                break;

            default:
                status = -1;
        }


        // The second switch turns the code back into a constant. Only approved and sold are
        // refined using extra data; every other code returns its own constant.
        switch (status) {
            case 1:
                item.status = STATUS_UNAPPROVED;
                break;

            case 2:
                // When the author's id matches the viewer's, the post stays approved; otherwise it
                // is marked buyable. A null userId never matches, so it always yields buyable.
                if (item.userId.equals(userId)) {
                    item.status = STATUS_APPROVED;
                } else {
                    item.status = STATUS_BUYABLE;
                }
                break;

            case 0:
                // Sold is refined by the order flags. Ordered and trackable gives order_trackable,
                // ordered alone gives order_completed, and neither gives sold.
                if (isOrdered && isTrackable) {
                    item.status = STATUS_ORDER_TRACKABLE;
                } else if (isOrdered) {
                    item.status = STATUS_ORDER_COMPLETED;
                } else {
                    item.status = STATUS_SOLD;
                }
                break;

            case 3:
                item.status = STATUS_INCOMPLETE;
                break;

            case 4:
                item.status = STATUS_CANCELLED;
                break;

            case 5:
                item.status = STATUS_DELETED;
                break;

            case 6:
                item.status = STATUS_PENDING;
                break;

            case 7:
                item.status = STATUS_ONHOLD;
                break;

            case 8:
                item.status = STATUS_REJECTED;
                break;

            default:
                // Reached only for unrecognized server strings, so callers of getStatus must
                // handle null.
                item.status = null;
        }
        // The share model is attached on this path as well as on the unavailable early return, so
        // every successful parseJSON result carries one.
        item.mShareDataModel = mShareDataModel;
        return item;
    }

    // builds the size/color id pairs used as keys of the variant map
    private static List<Pair<String, String>> getSizeColorPair(List<SizeItem> sizeList, List<ColorItem> colorList) {

        // Produces the (sizeId, colorId) pairs used as variant_map keys, with "" standing for a
        // missing side. If both lists are empty, or each has exactly one entry, the result is
        // empty. With only colors, each color yields ("", id); with only sizes, each size yields
        // (id, ""). Otherwise every size is paired with every color in size-major order. For
        // example, sizes [S,M] and colors [R,B] give (S,R),(S,B),(M,R),(M,B).
        int sizeItemLen = sizeList.size();
        int colorItemLen = colorList.size();
        List<Pair<String, String>> sizeColorPair = new ArrayList<>();
        if (sizeItemLen == 0 && colorItemLen == 0) {
            return sizeColorPair;
        }

        // A single size with a single color yields no pairs, so parseJSON makes no variant lookups
        // and leaves variantMap empty.
        if (sizeItemLen == 1 && colorItemLen == 1)
            return sizeColorPair;

        if (sizeItemLen == 0 && colorItemLen > 0) {
            for (int i = 0; i < colorItemLen; i++) {
                String colorId = colorList.get(i).getId();
                sizeColorPair.add(new Pair<>("", colorId));
            }
            return sizeColorPair;
        }

        if (colorItemLen == 0 && sizeItemLen > 0) {
            for (int i = 0; i < sizeItemLen; i++) {
                String sizeId = sizeList.get(i).getId();
                sizeColorPair.add(new Pair<>(sizeId, ""));
            }

            return sizeColorPair;
        }

        // The number of pairs produced is sizeItemLen times colorItemLen. For example, one size S
        // with colors c1, c2 and c3 gives (S,c1),(S,c2),(S,c3), because that branch always takes
        // the size at index 0.
        for (int i = 0; i < sizeItemLen; i++) {
            for (int j = 0; j < colorItemLen; j++) {
                String sizeId;
                String colorId;
                if (sizeItemLen > 1 && colorItemLen > 1) {
                    sizeId = sizeList.get(i).getId();
                    colorId = colorList.get(j).getId();
                } else if (sizeItemLen == 1 && colorItemLen > 1) {
                    sizeId = sizeList.get(0).getId();
                    if (j < colorItemLen) {
                        colorId = colorList.get(j).getId();
                    }
                    else {
                        colorId = "";
                    }

                } else if (sizeItemLen > 1 && colorItemLen == 1) {
                    if (i < sizeItemLen)
                        sizeId = sizeList.get(i).getId();
                    else
                        sizeId = "";

                    colorId = colorList.get(0).getId();

                } else {
                    sizeId = sizeList.get(0).getId();
                    colorId = colorList.get(0).getId();
                }
                sizeColorPair.add(new Pair<>(sizeId, colorId));
            }
        }

        return sizeColorPair;
    }

    /**
     * Reads a buy-now entry directly, with no "data" wrapper. It sets only id, title, brand and
     * size names, prices, author basics and images. Status, lists and the share model keep the
     * defaults from the private constructor.
     */
    public static ProductItem parseBuyNowJSON(JSONObject item) throws JSONException {
        ProductItem productItem = new ProductItem();

        productItem.postId = item.getString("_id");
        productItem.title = StringUtils.fromHtml(item.getString("title"));

        JSONObject brand = item.getJSONObject("brand");
        BrandItem brandItem;
        if (brand.length() > 0) {
            // Brand and size are rebuilt from their names alone with an empty id, unlike
            // parseJSON, which discards entries whose id is empty. When the object is empty, the
            // emptyInstance default stays.
            brandItem = new BrandItem("", brand.getString("name"));
            productItem.brandItem = brandItem;
        }

        JSONObject size = item.getJSONObject("size");
        SizeItem sizeItem;
        if (size.length() > 0) {
            sizeItem = new SizeItem("", size.getString("name"), null, null);
            productItem.sizeItem = sizeItem;
        }


        productItem.purchasePrice = item.getInt("purchase_price");
        productItem.sellingPrice = item.getInt("selling_price");
        // Here a missing original price falls back to the selling price itself, so a selling price
        // of 500 gives an original price of 500, not the 600 that parseJSON would give.
        productItem.originalPrice = item.optInt("original_price", productItem.sellingPrice);

        JSONObject userJsonObj = item.getJSONObject("author");
        productItem.userId = userJsonObj.getString("_id");
        // Seller name and picture come from the author object's own keys, not from a display
        // object as in parseJSON.
        productItem.username = userJsonObj.getString("username");
        productItem.userImageUrl = userJsonObj.getString("display_picture");

        JSONArray jsonArray = item.getJSONArray("images");
        List<ProductImageItem> imageItemList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            imageItemList.add(ProductImageItem.parseJSON(jsonArray.get(i)));
        }

        productItem.productImagesList = imageItemList;

        return productItem;
    }

    /**
     * Reads a pickup entry. Id, title and images come from the nested "item" object, and the
     * selling price comes from a separate details.post branch of the same payload. All four
     * lookups are required.
     */
    public static ProductItem parseSchedulePickupJSON(JSONObject item) throws JSONException {
        ProductItem productItem = new ProductItem();

        JSONObject jsonObjectItem = item.getJSONObject("item");
        productItem.postId = jsonObjectItem.getString("_id");
        productItem.title = StringUtils.fromHtml(jsonObjectItem.getString("title"));

        productItem.sellingPrice = item.getJSONObject("details").getJSONObject("post").getInt("selling_price");

        JSONArray jsonArray = jsonObjectItem.getJSONArray("images");
        List<ProductImageItem> imageItemList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            imageItemList.add(ProductImageItem.parseJSON(jsonArray.get(i)));
        }

        productItem.productImagesList = imageItemList;

        return productItem;
    }

    public int getChatBgColor() {
        return chatBgColor;
    }

    public int getChatTextColor() {
        return chatTextColor;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public List<ProductImageItem> getProductImagesList() {
        return productImagesList;
    }

    /**
     * Null unless the item came directly from parseJSON, because this value is never written to
     * the parcel.
     */
    public String getProductImagesJsonData() {
        return productImagesJsonData;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public @Nullable
    String getUploadedAt() {
        return uploadedAt;
    }

    public @Nullable
    String getPostSubtitle() {
        return postSubtitle;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public SizeItem getSizeItem() {
        return sizeItem;
    }

    public ColorItem getColorItem() {
        return colorItem;
    }

    public BrandItem getBrandItem() {
        return brandItem;
    }

    public boolean isNewWithTags() {
        return isNewWithTags;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    /**
     * Holds one of the STATUS_ constants, or null for an unrecognized server status or for items
     * that were never run through parseJSON.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isInCart() {
        return isInCart;
    }

    public void setInCart(boolean inCart) {
        isInCart = inCart;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserSubTitle() {
        return userSubTitle;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public int getClosetDiscount() {
        return closetDiscount;
    }

    public boolean isUserFollowed() {
        return isUserFollowed;
    }

    public void setUserFollowed(boolean userFollowed) {
        isUserFollowed = userFollowed;
    }

    public int getUserFollowersCount() {
        return userFollowersCount;
    }

    public void setUserFollowersCount(int userFollowersCount) {
        this.userFollowersCount = userFollowersCount;
    }

    public int getTotalCommentsCount() {
        return totalCommentsCount;
    }

    public void setCommentsList(List<CommentItem> commentsList) {
        this.commentsList = commentsList;
    }

    public void setTotalCommentsCount(int totalCommentsCount) {
        this.totalCommentsCount = totalCommentsCount;
    }

    public List<CommentItem> getCommentsList() {
        return commentsList;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }

    public boolean isChatAvailable() {
        return isChatAvailable;
    }

    public boolean isShowRecommendations() {
        return showRecommendations;
    }

    public String getMakeAnOfferText() {
        return makeAnOfferText;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusBgColor() {
        return statusBgColor;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public boolean isAuthorAvailable() {
        return isAuthorAvailable;
    }

    public void setAuthorAvailable(boolean authorAvailable) {
        isAuthorAvailable = authorAvailable;
    }

    public boolean isPostAvailable() {
        return isPostAvailable;
    }

    public void setPostAvailable(boolean postAvailable) {
        isPostAvailable = postAvailable;
    }

    public List<SizeItem> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizeItem> sizeList) {
        this.sizeList = sizeList;
    }

    public List<ColorItem> getColorList() {
        return colorList;
    }

    public void setColorList(List<ColorItem> colorList) {
        this.colorList = colorList;
    }

    /**
     * Entries follow the pair order produced by getSizeColorPair, which is size-major.
     */
    public List<ProductVariant> getVariantMap() {
        return variantMap;
    }

    public void setVariantMap(List<ProductVariant> variantMap) {
        this.variantMap = variantMap;
    }

    public String getSelectedColorsIds() {
        return selectedColorsIds;
    }

    public void setSelectedColorsIds(String selectedColorsIds) {
        this.selectedColorsIds = selectedColorsIds;
    }

    public String getSelectedSizeIds() {
        return selectedSizeIds;
    }

    public void setSelectedSizeIds(String selectedSizeIds) {
        this.selectedSizeIds = selectedSizeIds;
    }

    public boolean isVariants() {
        return variants;
    }

    public void setVariants(boolean variants) {
        this.variants = variants;
    }

    public ConditionItem getPostCondition() {
        return postCondition;
    }

    public void setPostCondition(ConditionItem postCondition) {
        this.postCondition = postCondition;
    }

    public List<HashTagItem> getHashTagItemList() {
        return hashTagItemList;
    }

    public void setHashTagItemList(List<HashTagItem> hashTagItemList) {
        this.hashTagItemList = hashTagItemList;
    }

    public String getAction() {
        return action;
    }

    public String getSimilarProductUrl() {
        return similarProductUrl;
    }

    public String getMoreProductUrl() {
        return moreProductUrl;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    /**
     * Set from links.looks in parseJSON, and carried through the parcel.
     */
    public String getLooksForProductUrl() {
        return looksUrl;
    }

    public void setLooksForProductUrl(String looksUrl) {
        this.looksUrl = looksUrl;
    }

    /**
     * Non-null only for items produced by parseJSON, or for parcel copies of them.
     */
    public ShareDataModel getShareDataModel() {
        return mShareDataModel;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field. productImagesJsonData,
        // the four cta color ints and sizeColorIds are not written, so a copy read back has null
        // or 0 for them.
        Log.d(TAG, "write to parcel");
        dest.writeString(postId);
        dest.writeString(postNumber);
        dest.writeTypedList(productImagesList);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(uploadedAt);
        dest.writeParcelable(categoryItem, flags);
        dest.writeParcelable(sizeItem, flags);
        dest.writeParcelable(colorItem, flags);
        dest.writeParcelable(brandItem, flags);
        dest.writeByte((byte) (isNewWithTags ? 1 : 0));
        dest.writeInt(purchasePrice);
        dest.writeInt(sellingPrice);
        dest.writeInt(originalPrice);
        dest.writeInt(deliveryCharges);
        dest.writeInt(totalPrice);
        dest.writeString(status);
        dest.writeByte((byte) (isInCart ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeInt(likesCount);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(userImageUrl);
        dest.writeInt(closetDiscount);
        dest.writeByte((byte) (isUserFollowed ? 1 : 0));
        dest.writeInt(userFollowersCount);
        dest.writeByte((byte) (isChatAvailable ? 1 : 0));
        dest.writeInt(totalCommentsCount);
        dest.writeTypedList(commentsList);
        dest.writeParcelable(shareItem, flags);
        dest.writeByte((byte) (showRecommendations ? 1 : 0));
        dest.writeString(makeAnOfferText);
        dest.writeString(statusText);
        dest.writeByte((byte) (isAuthorAvailable ? 1 : 0));
        dest.writeByte((byte) (isPostAvailable ? 1 : 0));
        dest.writeTypedList(colorList);
        dest.writeTypedList(sizeList);
        dest.writeTypedList(variantMap);
        dest.writeString(selectedSizeIds);
        dest.writeString(selectedColorsIds);
        dest.writeString(userSubTitle);
        dest.writeString(postSubtitle);
        dest.writeByte((byte) (variants ? 1 : 0));
        dest.writeParcelable(postCondition, flags);
        dest.writeTypedList(hashTagItemList);
        dest.writeString(action);
        dest.writeString(similarProductUrl);
        dest.writeString(moreProductUrl);
        dest.writeString(expectedDeliveryDate);
        dest.writeString(looksUrl);
        dest.writeParcelable(mShareDataModel, flags);
    }

    /**
     * Used by Parcel and Intent code to rebuild instances, delegating to the Parcel constructor.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel in) {
            return new ProductItem(in);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public void setSizeItem(SizeItem sizeItem) {
        this.sizeItem = sizeItem;
    }

    public void setColorItem(ColorItem colorItem) {
        this.colorItem = colorItem;
    }

    /**
     * Replaces the brand wholesale. Passing null removes the emptyInstance placeholder that the
     * field otherwise guarantees.
     */
    public void setBrandItem(BrandItem brand) {
        this.brandItem = brand;
    }
}
