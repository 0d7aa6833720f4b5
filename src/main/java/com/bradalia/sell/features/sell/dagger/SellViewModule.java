/*
 * Supplies the sell screen's presenter by pairing the view given at construction with ten
 * collaborators that the component resolves. Because the module holds the view, one module
 * instance serves one view. Every providePresenter call builds a new SellPresenter around that
 * same view.
 */
package com.bradalia.sell.features.sell.dagger;

import com.bradalia.address.models.api.AddressApi;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.SellPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class SellViewModule {

    /**
     * Set only by the constructor and passed first to every presenter built here.
     */
    private SellContract.View view;

    public SellViewModule(SellContract.View view) {
        this.view = view;
    }

    /**
     * Unscoped, so each request yields a new SellPresenter. Parameters are forwarded to the
     * SellPresenter constructor in the same order they arrive.
     */
    @Provides
    public SellContract.Presenter providePresenter (SellApi api,
                                                    AddressApi addressApi,
                                                    ImageApi imageApi,
                                                    ImageRequestProvider requestProvider,
                                                    PreferenceHandler preferenceHandler,
                                                    RxSchedulersHook schedulersHook,
                                                    NetworkUtils networkUtils,
                                                    EventBus eventBus,
                                                    ELEventLogger eventLogger,
                                                    VerificationApi verificationApi) {
        return new SellPresenter(view,
                api,
                addressApi,
                imageApi,
                requestProvider,
                preferenceHandler,
                schedulersHook,
                networkUtils,
                eventBus,
                eventLogger,
                verificationApi);
    }

}
