/*
 * Supplies the two feed presenters for ClosetFeedListComponent, each built around the one view
 * given to the module's constructor. Dagger calls these provider methods through generated
 * factories and passes in dependencies resolved from the parent component and the two API modules.
 * The module itself only holds the view and forwards it, with those dependencies, into the
 * presenter constructors. Neither method carries a scope and the component wraps neither factory
 * in a cache, so each request builds a new presenter.
 */
package com.bradalia.profile.features.feed.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.feed.ClosetItemsListView;
import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenter;
import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenterImpl;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreItemsListView;
import com.bradalia.profile.features.my_profile.store.sections.presenters.MyStoreFeedListPresenter;
import com.bradalia.profile.features.my_profile.store.sections.presenters.MyStoreFeedListPresenterImpl;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ClosetFeedListModule {

    /**
     * The screen handed to every presenter this module builds; it is assigned only in the
     * constructor.
     */
    private ClosetItemsListView view;

    public ClosetFeedListModule(ClosetItemsListView view) {
        this.view = view;
    }

    /**
     * Builds a StoreFeedListPresenter around the stored view; Dagger resolves the other seven
     * arguments from the parent component and the API modules.
     */
    @Provides
    public StoreFeedListPresenter providePresenter(PreferenceHandler prefHandler,
                                                   ProfileFeedApi api,
                                                   ProductApi productApi,
                                                   ELEventLogger eventLogger,
                                                   NetworkUtils networkUtils,
                                                   RxSchedulersHook rxSchedulersHook,
                                                   RecentProductProvider recentProductProvider) {
        return new StoreFeedListPresenterImpl(view, prefHandler, api, productApi, eventLogger, networkUtils,
                rxSchedulersHook, recentProductProvider);
    }

    /**
     * Takes the same inputs as providePresenter plus an ImageRequestProvider, which only this
     * presenter receives.
     */
    @Provides
    public MyStoreFeedListPresenter provideMyStoreFeedPresenter(PreferenceHandler prefHandler,
                                                                ProfileFeedApi api,
                                                                ProductApi productApi,
                                                                ImageRequestProvider imageRequestProvider,
                                                                ELEventLogger eventLogger,
                                                                NetworkUtils networkUtils,
                                                                RxSchedulersHook rxSchedulersHook,
                                                                RecentProductProvider recentProductProvider) {
        // Requires the constructor's view to also be a MyStoreItemsListView; otherwise this cast
        // throws ClassCastException when the fragment's presenter is requested.
        return new MyStoreFeedListPresenterImpl((MyStoreItemsListView)view, prefHandler,api, productApi,
                imageRequestProvider, eventLogger, networkUtils, rxSchedulersHook, recentProductProvider);
    }
}
