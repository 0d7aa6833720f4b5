/*
 * Supplies the feedback presenter by pairing the view passed to the constructor with dependencies
 * that the component resolves.
 */
package com.bradalia.feedback.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.FeedbackView;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.feedback.presenter.FeedbackPresenter;
import com.bradalia.feedback.presenter.FeedbackPresenterImpl;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackViewModule {

    private FeedbackView view;

    public FeedbackViewModule(FeedbackView view) {
        this.view = view;
    }

    @Provides
    public FeedbackPresenter providesFeedbackPresenter(FeedbackApi feedbackApi, PreferenceHandler preferenceHandler, ELEventLogger eventLogger, CacheStore<String> cacheStore, RxSchedulersHook schedulersHook, NetworkUtils networkUtils){

        // Creates a new FeedbackPresenterImpl on every call, and all of them share the one view
        // held by this module.
        return new FeedbackPresenterImpl(view, feedbackApi, preferenceHandler, eventLogger, cacheStore, schedulersHook,
                networkUtils);
    }
}
