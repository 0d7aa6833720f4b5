/*
 * One choice in a sort list: a label, an image resource id, a sort mode string, and a selection
 * flag that starts false and changes only through setSelected.
 */
package com.bradalia.search.models;

public class SortByItem {
    Integer mImageId;
    String mName;
    boolean mIsSelected;
    private String mSortMode;

    public SortByItem(String name, Integer imageId, String sortMode) {
        mName = name;
        mImageId = imageId;
        mIsSelected = false;
        mSortMode = sortMode;
    }

    public String getName() {
        return mName;
    }

    public Integer getImageId() {
        return mImageId;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public String getSortMode() {
        return mSortMode;
    }
}
