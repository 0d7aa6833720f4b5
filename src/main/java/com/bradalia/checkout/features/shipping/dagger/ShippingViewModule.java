/*
 * Supplies the shipping screen's presenter. It keeps the two view references passed to its
 * constructor and combines them with the API, schedulers hook, network utils and preference
 * handler that the component passes to providePresenter.
 */
package com.bradalia.checkout.features.shipping.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.shipping.ShippingPresenter;
import com.bradalia.checkout.features.shipping.ShippingPresenterImpl;
import com.bradalia.checkout.features.shipping.ShippingView;
import com.bradalia.checkout.features.widgets.IShippingSectionView;
import com.bradalia.checkout.models.api.ShippingApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ShippingViewModule {

    /**
     * Fixed at construction and not null-checked, so every presenter from one module instance
     * shares these same two views.
     */
    private ShippingView view;
    private IShippingSectionView shippingSectionView;

    public ShippingViewModule(ShippingView view, IShippingSectionView shippingSectionView){
        this.view = view;
        this.shippingSectionView = shippingSectionView;
    }

    /**
     * Builds a new ShippingPresenterImpl on every call; nothing is cached here.
     */
    @Provides
    public ShippingPresenter providePresenter(ShippingApi api, RxSchedulersHook rxSchedulersHook,
                                              NetworkUtils networkUtils, PreferenceHandler handler) {
        return new ShippingPresenterImpl(view,shippingSectionView,api,rxSchedulersHook,networkUtils,handler);
    }
}
