/*
 * Dagger module that keeps the ChooseTemplateView given at construction and combines it with
 * preferences, both APIs, network utilities, schedulers and the event logger from the graph to
 * build a ChooseTemplatePresenterImpl.
 */
package com.bradalia.looks.features.choose_template.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.choose_template.ChooseTemplateView;
import com.bradalia.looks.features.choose_template.presenters.ChooseTemplatePresenter;
import com.bradalia.looks.features.choose_template.presenters.ChooseTemplatePresenterImpl;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class ChooseTemplateModule {

    /**
     * The one view instance handed to every presenter this module builds; the component builder
     * has no default for this module, so it must be supplied.
     */
    private ChooseTemplateView mChooseTemplateView;

    public ChooseTemplateModule(ChooseTemplateView mChooseTemplateView) {
        this.mChooseTemplateView = mChooseTemplateView;
    }

    /**
     * No scope annotation, so each call builds a new presenter around the same stored view.
     */
    @Provides
    public ChooseTemplatePresenter providePresenter(PreferenceHandler preferenceHandler,
                                                    ProfileApi profileApi,
                                                    LooksApi looksApi,
                                                    NetworkUtils networkUtils,
                                                    RxSchedulersHook rxSchedulersHook,
                                                    ELEventLogger mEventLogger){
        return new ChooseTemplatePresenterImpl(mChooseTemplateView, preferenceHandler, profileApi, looksApi, networkUtils, rxSchedulersHook, mEventLogger);
    }
}
