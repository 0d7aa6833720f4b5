/*
 * Supplies the home tab feed presenter by joining the view given at construction with services
 * supplied by the rest of the component. The component's presenter factory calls providerPresenter
 * with values pulled from its providers, and the method passes them on together with the stored
 * view.
 */
package com.bradalia.home.features.home_page.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.home.features.home_page.sections.HomeTabFeedView;
import com.bradalia.home.features.home_page.sections.presenters.HomeTabFeedPresenter;
import com.bradalia.home.features.home_page.sections.presenters.HomeTabFeedPresenterImpl;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.Module;
import dagger.Provides;

@FragmentScope
@Module
public class HomeTabFeedViewModule {

    /**
     * Set only in the constructor and never checked for null; every presenter this module builds
     * receives this same view.
     */
    private HomeTabFeedView view;

    public HomeTabFeedViewModule(HomeTabFeedView view) {
        this.view = view;
    }

    /**
     * Builds a new HomeTabFeedPresenterImpl on each call; the view goes first, then the eleven
     * parameters in their declared order.
     */
    @Provides
    public HomeTabFeedPresenter providerPresenter(PreferenceHandler preferenceHandler, HomeFeedProvider2
            feedProvider, ProfileApi profileApi, ProductApi productApi, SalesAgentApi salesAgentApi, ShareApi
            shareApi, ELEventLogger eventLogger, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                                          DaoSession daoSession, RecentProductProvider recentProductProvider) {
        return new HomeTabFeedPresenterImpl(view, preferenceHandler, feedProvider, profileApi, productApi,
                salesAgentApi, shareApi, eventLogger, rxSchedulersHook, networkUtils, daoSession, recentProductProvider);
    }
}
