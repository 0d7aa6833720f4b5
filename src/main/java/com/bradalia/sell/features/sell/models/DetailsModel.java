/*
 * Holds the free-text details of a listing being sold: a description, an integer mrp, a brand, the
 * nwt flag and a SKU number, all changeable through setters. It moves between Android components
 * as a Parcelable and supports a field-by-field copy. Its equality covers all five fields, so two
 * sets of details can be compared directly.
 */
package com.bradalia.sell.features.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.sell.models.BrandItem;
import com.bradalia.utils.StringUtils;

public final class DetailsModel implements Parcelable {

    private String description = null;
    /**
     * -1 stays the value until the full constructor or setMrp sets another; nothing here checks
     * the range.
     */
    private int mrp = -1;
    private BrandItem brand = null;

    private boolean nwt = false;
    private String skuNumber = null;

    /**
     * Leaves every field at its declared default: null strings and brand, mrp -1 and nwt false.
     */
    public DetailsModel(){

    }

    public DetailsModel(String description, int mrp, BrandItem brand, boolean nwt, String SkuNumber) {
        this.description = description;
        this.mrp = mrp;
        this.brand = brand;
        this.skuNumber = SkuNumber;
        this.nwt = nwt;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (description, skuNumber,
     * mrp, brand, nwt); reordering either side shifts every later value.
     */
    protected DetailsModel(Parcel in) {
        description = in.readString();
        skuNumber = in.readString();
        mrp = in.readInt();
        brand = in.readParcelable(BrandItem.class.getClassLoader());
        nwt = in.readByte() != 0;
    }


    public String getDescription() {
        return description;
    }

    public int getMrp() {
        return mrp;
    }

    public BrandItem getBrand() {
        return brand;
    }

    public boolean isNwt() {
        return nwt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public void setBrand(BrandItem brand) {
        this.brand = brand;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
    }

    public void setNwt(boolean nwt) {
        this.nwt = nwt;
    }

    /**
     * Builds a new instance with the same values; the BrandItem object itself is shared with this
     * one rather than duplicated.
     */
    public DetailsModel copy() {
        DetailsModel copy = new DetailsModel(description, mrp, null, false, skuNumber);
        if(brand != null) {
            copy.brand = brand;
        }
        copy.nwt = nwt;
        if(skuNumber != null) {
            copy.skuNumber = skuNumber;
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(skuNumber);
        dest.writeInt(mrp);
        dest.writeParcelable(brand, flags);
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (nwt ? 1 : 0));
    }

    public static final Creator<DetailsModel> CREATOR = new Creator<DetailsModel>() {
        @Override
        public DetailsModel createFromParcel(Parcel in) {
            return new DetailsModel(in);
        }

        @Override
        public DetailsModel[] newArray(int size) {
            return new DetailsModel[size];
        }
    };

    /**
     * Returns false for null or any other type. Strings go through StringUtils.areNullOrEqual,
     * brand is matched by BrandItem.equals with two nulls counting as equal, and mrp and nwt must
     * match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof DetailsModel) {
            DetailsModel detailsModel = (DetailsModel) o;
            if(!StringUtils.areNullOrEqual(description, detailsModel.getDescription())) {
                return false;
            }

            if(!StringUtils.areNullOrEqual(skuNumber, detailsModel.getSkuNumber())) {
                return false;
            }

            if(mrp != detailsModel.getMrp()) {
                return false;
            }

            if(brand != null) {
                if(!brand.equals(detailsModel.getBrand())){
                    return false;
                }
            } else if(detailsModel.getBrand() != null) {
                return false;
            }

            return nwt == detailsModel.isNwt();
        }
        return false;
    }
}
