/*
 * A Parcelable value holding a product variant's string pair plus state, label and action text.
 * Its Parcel form carries only state, label and action, written and read in that order, so an
 * instance rebuilt through CREATOR has a null variantMap.
 */
package com.bradalia.product.features.product_page;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

public class ProductVariant implements Parcelable {

    private Pair<String, String> variantMap;
    private String state;
    private String label;
    private String action;

    public ProductVariant(Pair<String,String> variantMap, String state, String label, String action) {
        this.variantMap = variantMap;
        this.state = state;
        this.label = label;
        this.action = action;
    }


    /**
     * Must read in the same order writeToParcel writes; reordering either side swaps the values
     * between fields.
     */
    protected ProductVariant(Parcel in) {
        state = in.readString();
        label = in.readString();
        action = in.readString();
    }

    /**
     * Parcelable's required static factory; newArray sizes arrays for bulk reads.
     */
    public static final Creator<ProductVariant> CREATOR = new Creator<ProductVariant>() {
        @Override
        public ProductVariant createFromParcel(Parcel in) {
            return new ProductVariant(in);
        }

        @Override
        public ProductVariant[] newArray(int size) {
            return new ProductVariant[size];
        }
    };

    public Pair<String, String> getVariantMap() {
        return variantMap;
    }

    public void setVariantMap(Pair<String, String> variantMap) {
        this.variantMap = variantMap;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(label);
        dest.writeString(action);
    }
}
