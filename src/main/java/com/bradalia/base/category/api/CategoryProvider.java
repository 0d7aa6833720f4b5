/*
 * Contract for loading categories as an Observable, with the preference key and fallback path that
 * locate the category feed.
 */
package com.bradalia.base.category.api;

import com.bradalia.base.category.CategoryItem;

import rx.Observable;

public interface CategoryProvider {

    String KEY_FEED_URL             = "category_feed";
    String FALLBACK_API             = "/feeds/categories";

    Observable<CategoryItem> getAllCategories(int timeoutMs);

}
