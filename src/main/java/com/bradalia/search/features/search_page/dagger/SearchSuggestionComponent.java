package com.bradalia.search.features.search_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.search.features.search_page.SearchActivity2;

import dagger.Component;

/**
 * The parent BradaliaComponent must expose elApiFactory(), which the module needs.
 */
@ActivityScope
@Component(
    modules = SearchSuggestionModule.class,
    dependencies = BradaliaComponent.class
)
public interface SearchSuggestionComponent {
    void inject(SearchActivity2 activity2);
}
