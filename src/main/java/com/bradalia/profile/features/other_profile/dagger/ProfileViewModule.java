/*
 * Holds the profile screen's view and pairs it with injected services to create that screen's
 * presenter. The view is fixed when the module is constructed.
 */
package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.other_profile.ProfileView;
import com.bradalia.profile.features.other_profile.presenters.ProfilePresenter;
import com.bradalia.profile.features.other_profile.presenters.ProfilePresenterImpl;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfileViewModule {
    /**
     * Captured at construction and passed to every presenter this module creates, so all of them
     * report to the same view.
     */
    private ProfileView view;

    public ProfileViewModule(ProfileView view) {
        this.view = view;
    }

    /**
     * Builds a new ProfilePresenterImpl on each call. The argument order passed here must match
     * ProfilePresenterImpl's constructor, which takes the view first.
     */
    @Provides
    public ProfilePresenter providesPresenter(PreferenceHandler preferenceHandler,
                                              ELEventLogger eventLogger,
                                              ProfileApi profileApi,
                                              ShareApi shareApi,
                                              SalesAgentApi salesAgentApi,
                                              UserProvider userProvider,
                                              CacheStore<String> cacheStore,
                                              RxSchedulersHook hook,
                                              NetworkUtils networkUtils) {
        return new ProfilePresenterImpl(view, preferenceHandler, eventLogger, profileApi, shareApi,
                salesAgentApi, userProvider, cacheStore, hook, networkUtils);
    }
}
