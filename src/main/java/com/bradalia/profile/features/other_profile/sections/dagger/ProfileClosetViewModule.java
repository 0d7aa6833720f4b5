/*
 * Supplies the closet presenter and binds it to the view passed in when the module was
 * constructed. Because the view is held by the module rather than supplied by the graph, the
 * module has to be created by hand and given to the component builder, which has no default for
 * it.
 */
package com.bradalia.profile.features.other_profile.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetView2;
import com.bradalia.profile.features.other_profile.sections.presenters.ProfileClosetPresenter2;
import com.bradalia.profile.features.other_profile.sections.presenters.ProfileClosetPresenter2Impl;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@FragmentScope
@Module
public class ProfileClosetViewModule {

    /**
     * Set once in the constructor and handed to every presenter this module creates.
     */
    private ProfileClosetView2 view;

    public ProfileClosetViewModule (ProfileClosetView2 view) {
        this.view = view;
    }

    /**
     * Creates a new ProfileClosetPresenter2Impl on each call; the other five arguments come from
     * the component's providers.
     */
    @Provides
    public ProfileClosetPresenter2 providePresenter (ProfileFeedApi feedApi, ProductApi productApi, PreferenceHandler preferenceHandler, ELEventLogger eventLogger, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        return new ProfileClosetPresenter2Impl(view, feedApi, productApi, preferenceHandler, eventLogger, rxSchedulersHook, networkUtils);
    }
}
