/*
 * Supplies the about page presenter to the dependency graph. The view is fixed when the module is
 * built, and each providePresenter call combines it with the injected API, scheduler hook, network
 * utilities, preferences and event logger into a new AboutPagePresenterImpl.
 */
package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.presenters.AboutPagePresenter;
import com.bradalia.profile.features.about_page.presenters.AboutPagePresenterImpl;
import com.bradalia.profile.features.about_page.views.AboutPageView;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutPageModule {

    private AboutPageView aboutPageView;

    public AboutPageModule(AboutPageView aboutPageView) {
        this.aboutPageView = aboutPageView;
    }

    @Provides
    public AboutPagePresenter providePresenter(ProfileApi profileApi,
                                               RxSchedulersHook rxSchedulersHook,
                                               NetworkUtils netUtils,
                                               PreferenceHandler preferenceHandler,
                                               ELEventLogger eventLogger) {
        // The view goes first, ahead of the five services. The module never checks it for null, so
        // a null view given here reaches the presenter unchanged.
        return new AboutPagePresenterImpl(aboutPageView, profileApi, rxSchedulersHook, netUtils, preferenceHandler, eventLogger);
    }
}
