package com.bradalia.product.features.product_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.checkout.models.api.dagger.CartApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;

import dagger.Component;

/**
 * The parent BradaliaComponent must expose elApiFactory, preferenceHandler and the eight other
 * objects the presenter needs. ProductViewModule is the only listed module without a no-arg
 * constructor, so it has no default.
 */
@ActivityScope
@Component(modules = {
        ProductViewModule.class,
        ProductApiModule.class,
        CommentApiModule.class,
        ProfileApiModule.class,
        GroupsApiModule.class,
        CartApiModule.class,
        SearchApiModule.class,
        ShareApiModule.class,
        SalesAgentApiModule.class},
        dependencies = BradaliaComponent.class)
public interface ProductViewComponent {

    void inject(ProductActivity2 activity);
}
