/*
 * Supplies the onboarding presenter to the component and ties it to the view passed in at
 * construction. The component resolves the other six arguments from FeedbackApiModule and
 * BradaliaComponent.
 */
package com.bradalia.onboarding.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.onboarding.UserOnBoardingPresenter;
import com.bradalia.onboarding.UserOnBoardingPresenterImpl;
import com.bradalia.onboarding.UserOnBoardingView;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Module;
import dagger.Provides;

@Module
public class UserOnBoardingModule {
    /**
     * Shared by every presenter this module creates.
     */
    private UserOnBoardingView view;

    public UserOnBoardingModule(UserOnBoardingView view) {
        this.view = view;
    }

    /**
     * Builds a new UserOnBoardingPresenterImpl on each call. Nothing here keeps one, so whether a
     * presenter is reused depends on the caller.
     */
    @Provides
    public UserOnBoardingPresenter provideUserOnBoardingPresenter(FeedbackApi api,
                                                                  PreferenceHandler prefHandler,
                                                                  ELEventLogger eventLogger,
                                                                  CacheStore<String> cacheStore,
                                                                  RxSchedulersHook schedulersHook,
                                                                  NetworkUtils networkUtils) {
        return new UserOnBoardingPresenterImpl(view, api, prefHandler, eventLogger,
                cacheStore, schedulersHook, networkUtils);
    }
}
