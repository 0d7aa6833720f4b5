/*
 * Keeps the screen's view from construction and, whenever Dagger asks, builds a new
 * OrderTrackPresenterImpl that joins that view with the OrdersApi, schedulers hook and network
 * utils it is given. Nothing is cached, so each call returns a distinct presenter bound to the
 * same view.
 */
package com.bradalia.orders.features.track.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.track.OrderTrackView;
import com.bradalia.orders.features.track.presenters.OrderTrackPresenter;
import com.bradalia.orders.features.track.presenters.OrderTrackPresenterImpl;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderTrackViewModule {
    private OrderTrackView orderTrackView;

    public OrderTrackViewModule(OrderTrackView orderTrackView) {
        this.orderTrackView = orderTrackView;
    }

    @Provides
    public OrderTrackPresenter providePresenter(OrdersApi ordersApi, RxSchedulersHook rxSchedulersHook,
                                                NetworkUtils networkUtils) {
        return new OrderTrackPresenterImpl(orderTrackView, ordersApi, rxSchedulersHook, networkUtils);
    }
}
