package com.bradalia.base.category;

/**
 * Callback from CategoryListFragment to its host activity when a row is tapped.
 */
public interface CategoryListActivityView {

    /**
     * Called when a category item is clicked.
     * @param categoryItem the clicked category
     */
    void onCategorySelected(CategoryItem categoryItem);
}
