/*
 * Supplies the share-to-group presenter by pairing the view given at construction with the
 * GroupsApi that the component resolves. Each call builds a new ProductShareToGroupPresenterImpl
 * around the same stored view.
 */
package com.bradalia.product.features.product_page.dagger;

import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.product.features.product_page.ProductShareToGroupPresenter;
import com.bradalia.product.features.product_page.ProductShareToGroupPresenterImpl;
import com.bradalia.product.features.product_page.ProductSharetoGroupView;

import dagger.Provides;

@dagger.Module
public class ProductShareToGroupModule {

    ProductSharetoGroupView shareToGroupView;

    /**
     * The view is stored as given, without a null check.
     */
    public ProductShareToGroupModule(ProductSharetoGroupView view) {
        shareToGroupView = view;
    }

    @Provides
    public ProductShareToGroupPresenter providesProductShareToGroupPresenter(GroupsApi groupsApi) {
        return new ProductShareToGroupPresenterImpl(shareToGroupView, groupsApi);
    }
}
