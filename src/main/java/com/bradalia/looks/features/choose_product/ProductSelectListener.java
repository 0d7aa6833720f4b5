package com.bradalia.looks.features.choose_product;

/**
 * Callback for when the user picks the product at a list position.
 */
public interface ProductSelectListener {
    /**
     * Notifies when item is selected.
     * @param position The position clicked.
     */
    void productSelected(int position);
}
