/*
 * Supplies the tab feed presenter to the search result section graph, binding each presenter to
 * the view given when the module is constructed.
 */
package com.bradalia.search.features.results.resultsection.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.search.features.results.resultsection.SearchResultsView;
import com.bradalia.search.features.results.resultsection.presenter.SearchResultsTabFeedPresenter;
import com.bradalia.search.features.results.resultsection.presenter.SearchResultsTabFeedPresenterImpl;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
@FragmentScope
public class SearchResultSectionViewModule {
    /**
     * Set once in the constructor and passed unchanged into every presenter built. The constructor
     * doesn't check it for null, and the builder's null check covers only the module itself.
     */
    private SearchResultsView view;

    public SearchResultSectionViewModule(SearchResultsView view) {
        this.view = view;
    }

    @Provides
    public SearchResultsTabFeedPresenter providesSearchResultsTabFeedPresenter(PreferenceHandler preferenceHandler,
                                             SearchApi searchApi,
                                             ProductApi productApi,
                                             ELEventLogger eventLogger,
                                             RxSchedulersHook rxSchedulersHook,
                                             NetworkUtils networkUtils,
                                             ProfileApi profileApi) {
        // Creates a new presenter on each call, with the stored view first and the injected
        // services after it in constructor order.
        return new SearchResultsTabFeedPresenterImpl(view, preferenceHandler, searchApi, productApi,
                eventLogger, rxSchedulersHook, networkUtils, profileApi) ;
    }
}
