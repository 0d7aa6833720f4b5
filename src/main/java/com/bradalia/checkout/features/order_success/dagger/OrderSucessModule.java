/*
 * Supplies the order success presenter. The view is captured when the module is constructed, and
 * the other three collaborators come from the graph. Each call to the provides method builds a new
 * OrderSuccessPresenterImpl.
 */
package com.bradalia.checkout.features.order_success.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.order_success.OrderSuccessView;
import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;
import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenterImpl;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.Module;
import dagger.Provides;

/**
 * Module to provide dependencies.
 */
@Module
public class OrderSucessModule {

    /**
     * The same view is handed to every presenter this module builds. It is not checked for null.
     */
    private OrderSuccessView view;

    public OrderSucessModule(OrderSuccessView orderSuccessView) {
        this.view = orderSuccessView;
    }

    /**
     * The arguments are passed to the presenter constructor unchanged, in a different order, with
     * the stored view placed first.
     */
    @Provides
    public OrderSuccessPresenter provideOrderSuccessPresenter(OrdersApi ordersApi, RxSchedulersHook rxSchedulersHook,
                                                              NetworkUtils networkUtils) {
        //noinspection UnnecessaryLocalVariable
        OrderSuccessPresenter orderSuccessPresenter = new OrderSuccessPresenterImpl(view, ordersApi, rxSchedulersHook,
                networkUtils);
        return orderSuccessPresenter;
    }
}
