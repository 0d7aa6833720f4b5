/*
 * Holds the data of a sell-post listing form, carries it between Android components as a
 * Parcelable, and uses Gson annotations to mark the fields that go out as JSON. Several getters do
 * not return their own field but derive the value from a richer selected object: the pickup
 * address comes from addressItem, the category from the leaf of categoryItem, the brand from
 * brandItem, and colors and sizes from colorList and sizeList. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. copy() duplicates most form fields,
 * and equals() compares the listing-defining fields, going through the derived getters where they
 * exist.
 */
package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.address.models.AddressItem;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostRequestData implements Parcelable {
    /**
     * Sentinel that getPurchase_price() returns when no positive purchase price is stored.
     */
    public static final int PRICE_NONE = -1;
    public static final int PRICE_MIN = 100;

    /**
     * Starts as ShareItem.emptyInstance(), so an object built with the no-argument constructor has
     * a non-null share item. The Parcel constructor overwrites it with whatever was written, which
     * may be null.
     */
    private ShareItem shareItem = ShareItem.emptyInstance();
    private String pickup_address;
    @Expose
    private String sku;
    @Expose
    private String _id;
    @Expose
    private int purchase_price;
    @Expose
    private int quantity;
    @Expose
    private String title;
    private String category;
    @Expose
    private String description;
    private String brand;
    private String catalog;
    private String type;
    @Expose
    private int selling_price;
    /**
     * Stored and parcelled but not part of equals(), so two posts that differ only in condition
     * compare equal.
     */
    @Expose
    @SerializedName("condition")
    private ConditionBean condition;
    /**
     * Serialised under the JSON key "tags" rather than under the field name.
     */
    @Expose
    @SerializedName("tags")
    private List<SubjectiveTagsBean> subjective_tags;
    /**
     * These plain id lists are parcelled and copied, but getColors() and getSizes() ignore them
     * and rebuild the ids from colorList and sizeList.
     */
    private List<String> colors;
    private List<String> sizes;
    /**
     * A null here reads as "closet" through getPostSelectedFor().
     */
    private String postSelectedFor;
    private List<PostImageItem> images;
    private boolean hasDefaultPickUpAddress;
    private AddressItem addressItem;
    private CommissionItem commissionItem;
    @Expose
    private boolean variants;

    private String variantId;
    private String variantColor;
    private List<PostImageItem> variantImages;
    private boolean variantImageClicked = false;
    private CategoryItem categoryItem;
    private List<StockItem> stockItem;
    /**
     * Package-private, unlike the other fields. It is parcelled as a byte and carried over by
     * copy().
     */
    boolean isInEditMode;
    private BrandItem brandItem;
    private List<SizeItem> sizeList;
    private List<ColorItem> colorList;

    /**
     * Leaves shareItem as the empty instance and every other field at its Java default. copy()
     * starts from this constructor.
     */
    public PostRequestData() {
    }

    /**
     * Restores fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * one read without the matching write shifts every later value and corrupts the object.
     * Booleans come back from single bytes, where any nonzero value means true. Values written as
     * null come back as null from readParcelable and createTypedArrayList.
     */
    public PostRequestData(Parcel in) {
        pickup_address = in.readString();
        sku = in.readString();
        _id = in.readString();
        purchase_price = in.readInt();
        quantity = in.readInt();
        title = in.readString();
        category = in.readString();
        description = in.readString();
        brand = in.readString();
        catalog = in.readString();
        type = in.readString();
        selling_price = in.readInt();
        colors = in.createStringArrayList();
        sizes = in.createStringArrayList();
        postSelectedFor = in.readString();
        images = in.createTypedArrayList(PostImageItem.CREATOR);
        addressItem = in.readParcelable(AddressItem.class.getClassLoader());
        commissionItem = in.readParcelable(CommissionItem.class.getClassLoader());
        variants = in.readByte() != 0;
        variantId = in.readString();
        variantColor = in.readString();
        variantImages = in.createTypedArrayList(PostImageItem.CREATOR);
        shareItem = in.readParcelable(ShareItem.class.getClassLoader());
        categoryItem = in.readParcelable(CategoryItem.class.getClassLoader());
        stockItem = in.createTypedArrayList(StockItem.CREATOR);
        isInEditMode = in.readByte() != 0;
        hasDefaultPickUpAddress = in.readByte() != 0;
        brandItem = in.readParcelable(BrandItem.class.getClassLoader());
        variantImageClicked = in.readByte() != 0;
        sizeList = in.createTypedArrayList(SizeItem.CREATOR);
        colorList = in.createTypedArrayList(ColorItem.CREATOR);

        // condition and subjective_tags are read last because writeToParcel writes them last.
        condition = in.readParcelable(ConditionBean.class.getClassLoader());
        subjective_tags = in.createTypedArrayList(SubjectiveTagsBean.CREATOR);
    }

    public List<ColorItem> getColorList() {
        return colorList;
    }

    public void setColorList(List<ColorItem> colorList) {
        this.colorList = colorList;
    }

    public List<SizeItem> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizeItem> sizeList) {
        this.sizeList = sizeList;
    }

    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    /**
     * Prefers the id of the chosen addressItem. The raw pickup_address string is returned only
     * when no address object is set, so setPickup_address has no visible effect here once an
     * addressItem exists.
     */
    public String getPickup_address() {
        if (addressItem != null){
            return addressItem.getAddressId();
        }
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    /**
     * Normalises any value of zero or below to PRICE_NONE, so 0 and -5 both give -1 while 250 is
     * returned as is. The raw field, not this result, is what gets parcelled and copied.
     */
    public int getPurchase_price() {
        if (purchase_price <= 0){
            return PRICE_NONE;
        }else {
            return purchase_price;
        }
    }

    public void setPurchase_price(int purchase_price) {
        this.purchase_price = purchase_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Resolves to the id of the deepest selected category. When categoryItem has subcategories,
     * getLeaf() supplies the node whose id is returned; otherwise categoryItem's own id is used.
     * The stored category string is the fallback only when no categoryItem is set.
     */
    public String getCategory() {
        if (categoryItem != null){
            CategoryItem leafCategory = categoryItem;
            if (categoryItem.hasSubcategories()){
                leafCategory = categoryItem.getLeaf();
            }
            return leafCategory.getId();
        }
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Built only from brandItem: it returns the brand's id, or its name when the id is null. The
     * brand field set by setBrand() is never returned, and the result is null when no brandItem is
     * set.
     */
    public String getBrand() {
        if (brandItem == null){
            return null;
        }
        return brandItem.getId() == null ? brandItem.getName() : brandItem.getId();
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(int selling_price) {
        this.selling_price = selling_price;
    }

    public List<SubjectiveTagsBean> getSubjective_tags() {
        return subjective_tags;
    }

    public void setSubjective_tags(List<SubjectiveTagsBean> subjective_tags) {
        this.subjective_tags = subjective_tags;
    }

    /**
     * Returns ids derived from colorList, not the colors field that setColors() fills.
     */
    public List<String> getColors() {
        return getSelectedColors();
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public List<String> getSizes() {
        return getSelectedSizes();
    }

    /**
     * Maps each SizeItem to its id in list order, so two items with ids a and b give [a, b]. A
     * null or empty sizeList gives null rather than an empty list, so in equals() a null sizeList
     * and an empty one compare equal.
     */
    private List<String> getSelectedSizes() {
        if (sizeList != null && sizeList.size() > 0) {
            List<String> selectedSize = new ArrayList<>();
            for (SizeItem sizeItem : sizeList){
                selectedSize.add(sizeItem.getId());
            }

            return selectedSize;
        }

        return null;
    }
    /**
     * Applies the same mapping to colorList: each ColorItem contributes its id, and a null or
     * empty list yields null.
     */
    private List<String> getSelectedColors() {
        if (colorList != null && colorList.size() > 0) {
            List<String> selectedColor = new ArrayList<>();
            for (ColorItem colorItem : colorList){
                selectedColor.add(colorItem.getId());
            }

            return selectedColor;
        }

        return null;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }

    /**
     * A null value reads as "closet", so this getter never returns null.
     */
    public String getPostSelectedFor() {
        return postSelectedFor != null ? postSelectedFor : "closet";
    }

    public void setPostSelectedFor(String postSelectedFor) {
        this.postSelectedFor = postSelectedFor;
    }

    public boolean isVariantImageClicked() {
        return variantImageClicked;
    }

    public void setVariantImageClicked(boolean variantImageClicked) {
        this.variantImageClicked = variantImageClicked;
    }

    public List<PostImageItem> getImages() {
        return images;
    }

    public void setImages(List<PostImageItem> images) {
        this.images = images;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public CommissionItem getCommissionItem() {
        return commissionItem;
    }

    public void setCommissionItem(CommissionItem commissionItem) {
        this.commissionItem = commissionItem;
    }

    public boolean isVariants() {
        return variants;
    }

    public void setVariants(boolean variants) {
        this.variants = variants;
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

    public List<PostImageItem> getVariantImages() {
        return variantImages;
    }

    public void setVariantImages(List<PostImageItem> variantImages) {
        this.variantImages = variantImages;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }

    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public List<StockItem> getStockItem() {
        return stockItem;
    }

    public void setStockItem(List<StockItem> stockItem) {
        this.stockItem = stockItem;
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
    }

    public boolean hasDefaultPickUpAddress() {
        return hasDefaultPickUpAddress;
    }

    public void setHasDefaultPickUpAddress(boolean hasDefaultPickUpAddress) {
        this.hasDefaultPickUpAddress = hasDefaultPickUpAddress;
    }

    public BrandItem getBrandItem() {
        return brandItem;
    }

    public void setBrandItem(BrandItem brandItem) {
        this.brandItem = brandItem;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickup_address);
        dest.writeString(sku);
        dest.writeString(_id);
        dest.writeInt(purchase_price);
        dest.writeInt(quantity);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(brand);
        dest.writeString(catalog);
        dest.writeString(type);
        dest.writeInt(selling_price);
        dest.writeStringList(colors);
        dest.writeStringList(sizes);
        dest.writeString(postSelectedFor);
        dest.writeTypedList(images);
        dest.writeParcelable(addressItem, flags);
        dest.writeParcelable(commissionItem, flags);
        dest.writeByte((byte) (variants ? 1 : 0));
        dest.writeString(variantId);
        dest.writeString(variantColor);
        dest.writeTypedList(variantImages);
        dest.writeParcelable(shareItem, flags);
        dest.writeParcelable(categoryItem, flags);
        dest.writeTypedList(stockItem);
        dest.writeByte((byte) (isInEditMode ? 1 : 0));
        dest.writeByte((byte) (hasDefaultPickUpAddress ? 1 : 0));
        dest.writeParcelable(brandItem, flags);
        dest.writeByte((byte) (variantImageClicked ? 1 : 0));
        dest.writeTypedList(sizeList);
        dest.writeTypedList(colorList);
        dest.writeParcelable(condition, flags);
        dest.writeTypedList(subjective_tags);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor and allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<PostRequestData> CREATOR = new Parcelable.Creator<PostRequestData>() {
        @Override
        public PostRequestData createFromParcel(Parcel in) {
            return new PostRequestData(in);
        }

        @Override
        public PostRequestData[] newArray(int size) {
            return new PostRequestData[size];
        }
    };

    /**
     * Builds a new instance field by field. Images are copied element by element, and the copy
     * always gets a non-null images list, which is empty when the source has none. categoryItem,
     * commissionItem and addressItem are duplicated through their own copy constructor or copy
     * methods. sizes, sizeList, colorList, colors, brandItem, condition and subjective_tags are
     * shared by reference, so a change to an item inside one of those lists shows in both objects.
     * Fields not assigned here, such as shareItem, variantId, variantImages, stockItem, category
     * and catalog, keep their defaults in the copy.
     */
    public PostRequestData copy() {
        PostRequestData copyPostData = new PostRequestData();

        copyPostData._id = this._id;
        copyPostData.images = new ArrayList<>();
        if (this.images != null) {
            for (int i = 0; i<images.size(); i++){
                copyPostData.images.add(images.get(i).copy());
            }
        }

        copyPostData.title = this.title;
        if (this.categoryItem != null){
            copyPostData.categoryItem = new CategoryItem(categoryItem);
        }

        if (this.sizes != null){
            copyPostData.sizes = this.sizes;
        }

        if (this.sizeList != null){
            copyPostData.sizeList = this.sizeList;
        }

        if (this.colorList != null){
            copyPostData.colorList = this.colorList;
        }

        copyPostData.selling_price = this.selling_price;
        copyPostData.purchase_price = this.purchase_price;
        copyPostData.description = this.description;
        copyPostData.brandItem = this.brandItem;
        copyPostData.brand = this.brand;
        copyPostData.sku = this.sku;

        if (this.commissionItem != null){
            copyPostData.commissionItem = this.commissionItem.copy();
        }


        if (this.addressItem != null) {
            copyPostData.addressItem = addressItem.copy();
        }

        if (this.colors != null) {
            copyPostData.colors = this.colors;
        }

        copyPostData.isInEditMode = this.isInEditMode;

        copyPostData.quantity = this.quantity;
        copyPostData.variants = this.variants;

        copyPostData.condition = this.condition;
        copyPostData.subjective_tags = this.subjective_tags;

        copyPostData.postSelectedFor = this.postSelectedFor;
        copyPostData.hasDefaultPickUpAddress = this.hasDefaultPickUpAddress;


        return copyPostData;
    }

    /**
     * Holds an item condition with an id, a display label and a description. Its only constructor
     * is protected and reads a Parcel, so code outside this package and its subclasses obtains
     * instances through CREATOR.
     */
    public static class ConditionBean implements Parcelable {
        @Expose
        private String _id;
        @Expose
        private String display;
        @Expose
        private String description;

        /**
         * Reads _id, display and description in the order writeToParcel writes them.
         */
        protected ConditionBean(Parcel in) {
            _id = in.readString();
            display = in.readString();
            description = in.readString();
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(_id);
            dest.writeString(display);
            dest.writeString(description);
        }

        public static final Creator<ConditionBean> CREATOR = new Creator<ConditionBean>() {
            @Override
            public ConditionBean createFromParcel(Parcel in) {
                return new ConditionBean(in);
            }

            @Override
            public ConditionBean[] newArray(int size) {
                return new ConditionBean[size];
            }
        };
    }

    public static class SubjectiveTagsBean implements Parcelable {
        @Expose
        private int count;
        @Expose
        private String _id;
        @Expose
        private String name;

        public SubjectiveTagsBean(String id, String name, int count) {
            this._id = id;
            this.name = name;
            this.count = count;
        }

        public SubjectiveTagsBean() {
        }

        protected SubjectiveTagsBean(Parcel in) {
            count = in.readInt();
            _id = in.readString();
            name = in.readString();
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeString(_id);
            dest.writeString(name);
        }

        public static final Creator<SubjectiveTagsBean> CREATOR = new Creator<SubjectiveTagsBean>() {
            @Override
            public SubjectiveTagsBean createFromParcel(Parcel in) {
                return new SubjectiveTagsBean(in);
            }

            @Override
            public SubjectiveTagsBean[] newArray(int size) {
                return new SubjectiveTagsBean[size];
            }
        };
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null || (!(otherObj instanceof PostRequestData))){
            return false;
        }

        PostRequestData other = (PostRequestData) otherObj;

        if (!StringUtils.areNullOrEqual(this._id, other.getId())) {
            return false;
        }

        if (!StringUtils.areNullOrEqual(this.title, other.getTitle())) {
            return false;
        }

        // A null categoryItem matches only another null; otherwise the comparison goes to
        // CategoryItem.equals.
        if (this.categoryItem != null){
            if (!this.categoryItem.equals(other.getCategoryItem())){
                return false;
            }
        }else if (other.getCategoryItem() != null){
            return false;
        }

        // Both image lists must have the same length and match pairwise in order, so the same
        // pictures in a different order make the objects unequal.
        if (this.images != null){
            if (other.getImages() == null){
                return false;
            }else if (this.images.size() != other.getImages().size()){
                return false;
            }else{
                for (int i=0; i<this.images.size(); i++){
                    if (! this.images.get(i).equals(other.getImages().get(i))){
                        return false;
                    }
                }
            }
        }else if (other.getImages() != null){
            return false;
        }

        if (!StringUtils.areNullOrEqual(this.description, other.getDescription())) {
            return false;
        }

        // Raw selling prices are compared directly, with no normalisation, unlike the purchase
        // price below.
        if (this.selling_price != other.getSelling_price()) {
            return false;
        }

        // both sides normalised, the getter maps unset prices to PRICE_NONE
        if (this.getPurchase_price() != other.getPurchase_price()) {
            return false;
        }

        if (this.brandItem != null){
            if (!brandItem.equals(other.getBrandItem())){
                return false;
            }
        }else if (other.getBrandItem() != null){
            return false;
        }

        if (this.addressItem != null) {
            if (! addressItem.equals(other.getAddressItem())){
                return false;
            }
        } else if (other.getAddressItem() != null) {
            return false;
        }

        // Both sides' sizes lists are compared as getSizes() derives them from each sizeList.
        List<String> thisSizes = getSizes();
        if (thisSizes != null) {
            if (! thisSizes.equals(other.getSizes())){
                return false;
            }
        } else if (other.getSizes() != null) {
            return false;
        }

        // Quantity is checked only when this object's quantity is nonzero. This side at 0 against
        // the other at 5 passes, while 3 against 5 fails.
        if (this.quantity != 0 && this.quantity != other.getQuantity()) {
            return false;
        }

        // This object's raw postSelectedFor decides whether the destination is checked. A null or
        // empty value skips the check; otherwise it is compared with the other side's getter,
        // which reports "closet" for null. So "closet" here against a null on the other side
        // matches.
        return StringUtils.isNullOrEmpty(postSelectedFor)|| postSelectedFor.equals(other.getPostSelectedFor());
    }
}
