package com.bradalia.product.features.product_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.product.features.product_page.ProductShareToGroupBottomSheetFragment;

import dagger.Component;

/**
 * ProductShareToGroupModule must be passed in because it carries the view. BradaliaComponent must
 * expose elApiFactory() for GroupsApi.
 */
@ActivityScope
@Component(modules = {ProductShareToGroupModule.class, GroupsApiModule.class},
        dependencies = BradaliaComponent.class)
public interface ProductShareToGroupComponent {

    void inject(ProductShareToGroupBottomSheetFragment fragment);
}
