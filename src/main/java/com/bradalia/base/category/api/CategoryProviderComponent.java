package com.bradalia.base.category.api;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.category.CategoryListActivity;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.sell.features.sell.stage.category.CategoryListFragment;

import dagger.Component;

/**
 * Activity-scoped. It needs BradaliaComponent for the API factory, cache store and preferences, and
 * CategoryProviderModule for the cache flag.
 */
@ActivityScope
@Component (
        dependencies = BradaliaComponent.class,
        modules = CategoryProviderModule.class
)
public interface CategoryProviderComponent {

    void inject (CategoryListActivity activity);
    void inject (CategoryListFragment fragment);

}
