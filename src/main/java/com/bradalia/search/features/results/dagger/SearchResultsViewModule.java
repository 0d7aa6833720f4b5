/*
 * Supplies the tab presenter for the search results graph, binding it to the SearchResultTabView
 * given at construction.
 */
package com.bradalia.search.features.results.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.search.features.results.presenters.SearchResultTabPresenter;
import com.bradalia.search.features.results.presenters.SearchResultTabPresenterImpl;
import com.bradalia.search.features.results.resultsection.SearchResultTabView;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
@ActivityScope
public class SearchResultsViewModule {
    private SearchResultTabView view;

    public SearchResultsViewModule(SearchResultTabView view) {
        this.view = view;
    }

    /**
     * Builds a new SearchResultTabPresenterImpl on each call; the handler and logger arrive from
     * the parent component through the generated factory.
     */
    @Provides
    public SearchResultTabPresenter providePresenter(PreferenceHandler preferenceHandler, ELEventLogger eventLogger) {
        return new SearchResultTabPresenterImpl(view, preferenceHandler, eventLogger);
    }
}
