/*
 * Binds the cancel-order view into the graph. The module is built around one view instance, and
 * each request for CancelOrderPresenter pairs that view with collaborators resolved elsewhere in
 * the component.
 */
package com.bradalia.orders.features.cancel_order.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.cancel_order.CancelOrderView;
import com.bradalia.orders.features.cancel_order.presenter.CancelOrderPresenter;
import com.bradalia.orders.features.cancel_order.presenter.CancelOrderPresenterImpl;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class CancelOrderModule {

    /**
     * Set once by the constructor and shared by every presenter this module creates. The component
     * builder rejects a missing module, so the module must be built with the activity's view
     * before the component is built.
     */
    private CancelOrderView view;

    public CancelOrderModule(CancelOrderView view) {
        this.view = view;
    }

    /**
     * Not scoped, so each call returns a new CancelOrderPresenterImpl. The component fills the
     * seven arguments, which are passed on in the same order after the view.
     */
    @Provides
    public CancelOrderPresenter providesCancelOrderPresenter (RxSchedulersHook schedulersHook,
                                                              NetworkUtils networkUtils,
                                                              PreferenceHandler preferenceHandler,
                                                              OrdersApi ordersApi,
                                                              FileProvider fileProvider,
                                                              ImageApi imageApi,
                                                              EventBus eventBus) {

        return new CancelOrderPresenterImpl(view, schedulersHook, networkUtils, preferenceHandler,
                                                ordersApi, fileProvider, imageApi, eventBus);
    }

}
