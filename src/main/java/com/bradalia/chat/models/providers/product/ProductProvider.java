/*
 * Declares lookup, existence checks and saving of products keyed by a non-null string ID, plus a
 * batch save for a whole list of products.
 */
package com.bradalia.chat.models.providers.product;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Product;

import java.util.List;

public interface ProductProvider {
    Product getProduct(@NonNull String productId);
    boolean doesProductExist(@NonNull String productId);
    boolean addOrUpdateProduct(@NonNull Product product);
    int addOrUpdateProducts(@NonNull List<Product> products);
}
