package com.bradalia.search.features.results.resultsection.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabFeedFragment;
import com.bradalia.search.models.api.dagger.SearchApiModule;

import dagger.Component;

/**
 * Search result section graph. Shared services such as PreferenceHandler and ELEventLogger come
 * from BradaliaComponent. SearchResultSectionViewModule has no default, so its builder setter must
 * be called.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class,
        modules = {SearchResultSectionViewModule.class,
                SearchApiModule.class,
                ProductApiModule.class,
                ProfileApiModule.class})
public interface SearchResultSectionComponent {
    void inject(SearchResultTabFeedFragment searchResultTabFeedFragment);
}
