/*
 * Supplies the presenter for the sold-orders view. The module keeps the view given at
 * construction, and each providePresenter call builds a new OrderSoldPresenterImpl from that view
 * and the four injected services, returned as an OrderBoughtPresenter.
 */
package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.OrderSoldView;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;
import com.bradalia.orders.features.feed.sections.presenters.OrderSoldPresenterImpl;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.Provides;

@dagger.Module
public class OrderSoldViewModule {
    private OrderSoldView view;

    /**
     * The view is kept as passed, null included, and is shared by every presenter this module
     * creates.
     */
    public OrderSoldViewModule(OrderSoldView view){
        this.view = view;
    }

    @Provides
    public OrderBoughtPresenter providePresenter(OrdersApi ordersApi, RxSchedulersHook schedulers,
                                                 NetworkUtils networkUtils, ELEventLogger eventLogger){
        return new OrderSoldPresenterImpl(view, ordersApi,
                schedulers, networkUtils, eventLogger);
    }
}
