/*
 * Collects everything the sell flow edits for one listing: images, title, category, sizes,
 * colours, details, price, commission, pickup address, quantity, condition, hashtags, where the
 * post is listed, and variant data. It is a mutable set of getters and setters passed between
 * screens as a Parcelable, so the Parcel constructor and writeToParcel must stay in step. copy()
 * makes a working copy for editing, deep-copying some members and sharing others. equals compares
 * the edited values against a PostRequestData rather than another SellPostItem.
 */
package com.bradalia.sell.features.sell.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bradalia.address.models.AddressItem;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.sell.models.StockItem;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellPostItem implements Parcelable{
    public static final int PRICE_NONE = -1;
    public static final int PRICE_MIN = 100;
    private String postId;
    private List<PostImageItem> images;
    private String title;
    private CategoryItem categoryItem;
    private List<SizeItem> sizeList;
    private DetailsModel detailsModel;
    private int price;
    private CommissionItem commissionItem;
    private AddressItem addressItem;
    private List<ColorItem> color;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    boolean inEditMode;

    private String quantity;

    /*Where the post is listed; "closet" when not set*/
    private String postSelectedFor;
    private boolean hasDefaultPickUpAddress;


    //variants specific
    private boolean variants;
    private String variantId;
    private String variantColor;
    private boolean variantImageClicked = false;
    private List<PostImageItem> variantImages;
    /**
     * Starts as ShareItem.emptyInstance() and is replaced only when setShareItem receives a
     * non-empty JSON object.
     */
    private ShareItem shareItem = ShareItem.emptyInstance();

    /**
     * stockItem and postCondition are not written to the Parcel, so after a round trip through one
     * they are null.
     */
    private List<StockItem> stockItem;

    private PostRequestData.ConditionBean postCondition;

    private List<HashTagItem>hashTagItemList;

    /**
     * Only images, detailsModel and variantImages get empty values here; the other lists,
     * category, address and commission stay null.
     */
    public SellPostItem() {
        images = new ArrayList<>();
        detailsModel = new DetailsModel();
        variantImages = new ArrayList<>();
    }

    /**
     * Reads values in exactly writeToParcel's order. Each list is rebuilt through its element
     * type's CREATOR, and a list written as null comes back as null.
     */
    protected SellPostItem(Parcel in) {
        postId = in.readString();
        images = in.createTypedArrayList(PostImageItem.CREATOR);
        title = in.readString();
        categoryItem = in.readParcelable(CategoryItem.class.getClassLoader());
        detailsModel = in.readParcelable(DetailsModel.class.getClassLoader());
        addressItem = in.readParcelable(AddressItem.class.getClassLoader());
        price = in.readInt();
        commissionItem = in.readParcelable(CommissionItem.class.getClassLoader());
        color = in.createTypedArrayList(ColorItem.CREATOR);
        sizeList = in.createTypedArrayList(SizeItem.CREATOR);
        variants = in.readByte() != 0;
        inEditMode = in.readByte() != 0;
        quantity = in.readString();
        variantImages = in.createTypedArrayList(PostImageItem.CREATOR);
        variantId = in.readString();
        variantColor = in.readString();
        variantImageClicked = in.readByte() != 0;
        shareItem = in.readParcelable(ShareItem.class.getClassLoader());
        hashTagItemList = in.createTypedArrayList(HashTagItem.CREATOR);
        postSelectedFor = in.readString();
        hasDefaultPickUpAddress = in.readByte() != 0;
    }
    /**
     * Stores the passed lists and objects by reference, without copying. Variant fields, stockItem
     * and hasDefaultPickUpAddress keep their defaults, and variantImages stays null because the
     * no-arg constructor's initialisation does not run.
     */
    public SellPostItem(String postId, List<PostImageItem> images,
                        String title, CategoryItem categoryItem, List<SizeItem> size,
                        int price, CommissionItem commissionItem,
                        DetailsModel details, AddressItem addressItem,
                        List<ColorItem> colorItem, boolean variants, boolean inEdit, String quantity,
                        PostRequestData.ConditionBean condition, List<HashTagItem> hashTagItemList, String postSelectedFor) {
        this.postId = postId;
        this.images = images;
        this.title = title;
        this.categoryItem = categoryItem;
        this.sizeList = size;
        this.detailsModel = details;
        this.price = price;
        this.commissionItem = commissionItem;
        this.addressItem = addressItem;
        this.color = colorItem;
        this.variants = variants;
        this.inEditMode = inEdit;
        this.quantity = quantity;
        this.postCondition = condition;
        this.hashTagItemList = hashTagItemList;
        this.postSelectedFor = postSelectedFor;
    }

    public boolean getHasDefaultPickUpAddress() {
        return hasDefaultPickUpAddress;
    }

    public void setHasDefaultPickUpAddress(boolean hasDefaultPickUpAddress) {
        this.hasDefaultPickUpAddress = hasDefaultPickUpAddress;
    }

    public boolean isVariantImageClicked() {
        return variantImageClicked;
    }

    public void setVariantImageClicked(boolean variantImageClicked) {
        this.variantImageClicked = variantImageClicked;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor; booleans
     * are written as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeTypedList(images);
        dest.writeString(title);
        dest.writeParcelable(categoryItem, flags);
        dest.writeParcelable(detailsModel, flags);
        dest.writeParcelable(addressItem, flags);
        dest.writeInt(price);
        dest.writeParcelable(commissionItem, flags);
        dest.writeTypedList(color);
        dest.writeTypedList(sizeList);
        dest.writeByte((byte) (variants ? 1 : 0));
        dest.writeByte((byte) (inEditMode ? 1 : 0));
        dest.writeString(quantity);
        dest.writeTypedList(variantImages);
        dest.writeString(variantId);
        dest.writeString(variantColor);
        dest.writeByte((byte) (variantImageClicked ? 1 : 0));
        dest.writeParcelable(shareItem, flags);
        dest.writeTypedList(hashTagItemList);
        dest.writeString(postSelectedFor);
        dest.writeByte((byte) (hasDefaultPickUpAddress ? 1 : 0));
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Returns the live list, so callers that add or remove images change this item directly.
     */
    public List<PostImageItem> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public List<SizeItem> getSize() {
        return sizeList;
    }

    public DetailsModel getDetailsModel() {
        return detailsModel;
    }

    public int getPrice() {
        return price;
    }

    public CommissionItem getCommissionItem() {
        return commissionItem;
    }

    public void setCommissionItem(CommissionItem commissionItem) {
        this.commissionItem = commissionItem;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * null is accepted here, but it makes a later copy() fail on images.size().
     */
    public void setImages(List<PostImageItem> images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public void setSize(List<SizeItem> size) {
        this.sizeList = size;
    }

    public void setDetailsModel(DetailsModel detailsModel) {
        this.detailsModel = detailsModel;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public boolean isVariants() {
        return variants;
    }

    public void setVariants(boolean variants) {
        this.variants = variants;
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<PostImageItem> getVariantImages() {
        return variantImages;
    }

    public void setVariantImages(List<PostImageItem> variantImages) {
        this.variantImages = variantImages;
    }
    public List<HashTagItem> getHashTagItemList() {
        return hashTagItemList;
    }

    public void setHashTagItemList(List<HashTagItem> hashTagItemList) {
        this.hashTagItemList = hashTagItemList;
    }

      public PostRequestData.ConditionBean getPostCondition() {
        return postCondition;
    }

    public void setPostCondition(PostRequestData.ConditionBean postCondition) {
        this.postCondition = postCondition;
    }

    /**
     * Callers never see null: an unset value is reported as "closet", though equals and copy use
     * the raw field.
     */
    public String getPostSelectedFor() {
        return postSelectedFor != null ? postSelectedFor : "closet";
    }

    public static final Creator<SellPostItem> CREATOR = new Creator<SellPostItem>() {
        @Override
        public SellPostItem createFromParcel(Parcel in) {
            return new SellPostItem(in);
        }

        @Override
        public SellPostItem[] newArray(int size) {
            return new SellPostItem[size];
        }
    };

    /**
     * images must not be null, since the loop calls size() on it. Each image is duplicated through
     * PostImageItem.copy, while category, details, commission and address are rebuilt or copied
     * when present.
     */
    public SellPostItem copy() {
        SellPostItem postItem = new SellPostItem();
        postItem.postId = postId;
        postItem.images = new ArrayList<>();
        for(int i = 0; i < images.size(); i++) {
            postItem.images.add(images.get(i).copy());
        }
        postItem.title = title;
        if(categoryItem != null) {
            postItem.categoryItem = new CategoryItem(categoryItem);
        }

        // sizeList and color are shared with the original list objects, so adding to them on the
        // copy also changes this item; postCondition and hashTagItemList are shared the same way.
        if(sizeList != null) {
            postItem.sizeList = sizeList;
        }

        if(detailsModel != null) {
            postItem.detailsModel = detailsModel.copy();
        }

        postItem.price = price;
        if(commissionItem != null) {
            postItem.commissionItem = commissionItem.copy();
        }
        if(addressItem != null) {
            postItem.addressItem = addressItem.copy();
        }

        if(color != null) {
            postItem.color = color;
        }
        // variantId, variantColor, variantImageClicked, variantImages, shareItem and stockItem are
        // not transferred, so the copy keeps the no-arg constructor's values for them.
        postItem.inEditMode = inEditMode;
        postItem.quantity = quantity;
        postItem.variants = variants;
        postItem.postCondition = postCondition;
        postItem.hashTagItemList = hashTagItemList;
        postItem.postSelectedFor = postSelectedFor;
        postItem.hasDefaultPickUpAddress = hasDefaultPickUpAddress;
        return postItem;
    }

    /**
     * Returns false unless the argument is a PostRequestData. Fields are checked in turn, and the
     * first mismatch returns false. Color, details, commission and the variant fields are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof PostRequestData) {

            PostRequestData obj = (PostRequestData) o;
            if(!StringUtils.areNullOrEqual(postId, obj.getId())) {
                return false;
            }

            if(!StringUtils.areNullOrEqual(title, obj.getTitle())) {
                return false;
            }

            if(categoryItem != null) {
                if(!categoryItem.equals(obj.getCategoryItem())){
                    return false;
                }
            } else if(obj.getCategoryItem() != null){
                return false;
            }

            // Images must match pairwise, in order, through PostImageItem.equals. Lists of the
            // same size in a different order are unequal, and null matches only null.
            if(images != null) {
                if(obj.getImages() == null) {
                    return false;
                }

                if(images.size() != obj.getImages().size()) {
                    return false;
                }

                for(int i = 0; i < images.size(); i++) {
                    if(!images.get(i).equals(obj.getImages().get(i))) {
                        return false;
                    }
                }
            } else if(obj.getImages() != null) {
                return false;
            }

            // The listing price is compared with the request's getSelling_price value.
            if(price != obj.getSelling_price()) {
                return false;
            }

            if(addressItem != null) {
                if(!addressItem.equals(obj.getAddressItem())){
                    return false;
                }
            } else if(obj.getAddressItem() != null){
                return false;
            }

            // Sizes use List.equals, so element order and each element's equals decide the result.
            if(sizeList != null) {
                if(!sizeList.equals(obj.getSizes())){
                    return false;
                }
            } else if(obj.getSizes() != null){
                return false;
            }

            // Quantity and postSelectedFor are checked only when set on this side. With quantity
            // "" or null, a request quantity of "5" still passes, and an empty postSelectedFor
            // returns true at once.
            if(!StringUtils.isNullOrEmpty(quantity)) {
                if(!quantity.equals(obj.getQuantity())) {
                    return false;
                }
            }
            if(StringUtils.isNullOrEmpty(postSelectedFor)) {
                return true;
            }
            return postSelectedFor.equals(obj.getPostSelectedFor());
        }
        return false;
    }

    public void setPostSelectedFor(String postSelectedFor) {
        this.postSelectedFor = postSelectedFor;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantColor() {
        return variantColor;
    }

    public void setVariantColor(String variantColor) {
        this.variantColor = variantColor;
    }


    public void setColor(List<ColorItem> color) {
        this.color = color;
    }

    public List<ColorItem> getColor() {
        return color;
    }

    /**
     * jsonObject must be non-null. An empty object leaves the current share item untouched. A
     * non-empty one is parsed by ShareItem.parseJSON, whose JSONException propagates, and the
     * result's subject, content and link are logged at debug level.
     */
    public void setShareItem(JSONObject jsonObject) throws JSONException {
        if(jsonObject.length() > 0)
        {
            this.shareItem = ShareItem.parseJSON(jsonObject);
            Log.d("Share Item subject2", shareItem.getSubject());
            Log.d("Share Item content2", shareItem.getContent());
            Log.d("Share Item link2", shareItem.getLink());
        }
    }

    public void setStockItem(List<StockItem> stockItem) {
        this.stockItem = stockItem;
    }

    public List<StockItem> getStockItem() {
        return stockItem;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }
}
