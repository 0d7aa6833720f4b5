/*
 * Dagger module that binds ShipBackRequestPresenter to a new ShipBackRequestPresenterImpl. It
 * combines the view fixed when the module is constructed with the five services Dagger supplies.
 */
package com.bradalia.sbs.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.ShipBackRequestView;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.presenter.ShipBackRequestPresenter;
import com.bradalia.sbs.presenter.ShipBackRequestPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class SBSModule {

    /**
     * Held for the module's lifetime, so every presenter this module provides shares this same
     * view.
     */
    private ShipBackRequestView view;

    public SBSModule (ShipBackRequestView view) {
        this.view = view;
    }

    @Provides
    public ShipBackRequestPresenter providesShipBackRequestPresenter (PreferenceHandler preferenceHandler,
                                                                      SBSApi sbsApi,
                                                                      NetworkUtils networkUtils,
                                                                      RxSchedulersHook schedulersHook,
                                                                      ELEventLogger eventLogger) {
        // The view comes first, followed by the five services in the same order as this method's
        // parameters.
        return new ShipBackRequestPresenterImpl(view, preferenceHandler, sbsApi, networkUtils,
                schedulersHook, eventLogger);
    }
}
