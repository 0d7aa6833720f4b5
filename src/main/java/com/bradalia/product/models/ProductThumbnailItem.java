/*
 * Pairs a thumbnail URL, fixed at construction, with a selection flag that starts false and can be
 * changed through setIsSelected.
 */
package com.bradalia.product.models;

public class ProductThumbnailItem {

    private String thumbnailUrl;
    private boolean isSelected;

    public ProductThumbnailItem(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        this.isSelected = false;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
