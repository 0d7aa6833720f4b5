/*
 * Dagger module that makes RequestShipBackPresenter instances. It pairs the view given to its
 * constructor with five dependencies that the component supplies as method arguments.
 */
package com.bradalia.sbs.feature.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.feature.RequestShipBackView;
import com.bradalia.sbs.feature.presenter.RequestShipBackPresenter;
import com.bradalia.sbs.feature.presenter.RequestShipBackPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class RequestShipBackModule {
    /**
     * One view per module instance; every presenter this module creates receives this same view.
     */
    private RequestShipBackView view;

    public RequestShipBackModule(RequestShipBackView view) {
        this.view = view;
    }

    @Provides
    public RequestShipBackPresenter providesShipBackRequestPresenter(PreferenceHandler preferenceHandler,
                                                                     SBSApi sbsApi,
                                                                     NetworkUtils networkUtils,
                                                                     RxSchedulersHook schedulersHook,
                                                                     ELEventLogger eventLogger) {
        // The view is not checked for null here, so whatever the constructor received is passed to
        // the presenter unchanged.
        return new RequestShipBackPresenterImpl(view, preferenceHandler, sbsApi, networkUtils, schedulersHook, eventLogger);
    }
}
