package com.bradalia.chat.models.providers.product;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.ProductDao;

import java.util.List;

/**
 * Product access backed by a greenDAO ProductDao.
 */
public class ProductProviderImpl implements ProductProvider {

    private ProductDao dao;

    public ProductProviderImpl(ProductDao productDao) {
        this.dao = productDao;
    }

    @Override
    public Product getProduct(@NonNull String productId) {
        return dao.load(productId);
    }

    @Override
    public boolean doesProductExist(@NonNull String productId) {
        return dao.queryBuilder().where(ProductDao.Properties.Product_id.eq(productId)).count() != 0;
    }

    @Override
    public boolean addOrUpdateProduct(@NonNull Product product) {
        return dao.insertOrReplace(product) != 0;
    }

    @Override
    public int addOrUpdateProducts(@NonNull List<Product> products) {
        if (products.isEmpty()) {
            return 0;
        }
        dao.insertOrReplaceInTx(products);
        return products.size();
    }
}
