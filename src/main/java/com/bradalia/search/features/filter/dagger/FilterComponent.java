package com.bradalia.search.features.filter.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.models.api.dagger.FilterApiModule;

import dagger.Component;

/**
 * Activity-scoped component for the filter screen. It depends on BradaliaComponent and combines the
 * view, filter API and category modules.
 */
@ActivityScope
@Component(
        dependencies = {BradaliaComponent.class},
        modules = {FilterViewModule.class, FilterApiModule.class, CategoryProviderModule.class}
        )
public interface FilterComponent {
    void inject(FilterActivity2 activity);
}
