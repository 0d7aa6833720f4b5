package com.bradalia.search.features.results.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.models.api.dagger.SearchApiModule;

import dagger.Component;

/**
 * Activity-scoped component that needs BradaliaComponent as a dependency. Its only injection target
 * is SearchResultTabActivity.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {SearchResultsViewModule.class, SearchApiModule.class, ProductApiModule.class})
public interface SearchResultsComponent {
    void inject(SearchResultTabActivity view);
}
