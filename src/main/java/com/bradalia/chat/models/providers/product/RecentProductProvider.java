/*
 * Declares access to recent products: lookup and existence checks by ID, saving a RecentProduct,
 * and paged reads returned as entity lists, as a string, or as an Observable feed built from the
 * same page.
 */
package com.bradalia.chat.models.providers.product;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.RecentProduct;
import com.bradalia.profile.models.ClosetItemFeed2;

import java.util.List;

import rx.Observable;

public interface RecentProductProvider {
    Product getProduct(@NonNull String productId);
    boolean doesProductExist(@NonNull String productId);
    boolean addOrUpdateProduct(@NonNull RecentProduct product);
    List<RecentProduct> loadData(int page, int limit);
    String getRecentSyncPost(int page, int limit);
    Observable<ClosetItemFeed2> getRecentPost(int page, int limit);
}
