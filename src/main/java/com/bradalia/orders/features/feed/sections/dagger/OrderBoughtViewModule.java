/*
 * Supplies the bought-orders presenter. The module keeps the view given to its constructor, and
 * each providePresenter call builds a new OrderBoughtPresenterImpl from that view plus the four
 * services the component passes in.
 */
package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.OrderBoughtView;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenterImpl;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.Provides;

@dagger.Module
public class OrderBoughtViewModule {
   private OrderBoughtView view;

   /**
    * The view is stored as given, null included, and every presenter this module builds shares
    * that one view.
    */
   public OrderBoughtViewModule(OrderBoughtView view){
       this.view = view;
   }
   @Provides
   public OrderBoughtPresenter providePresenter(OrdersApi ordersApi, RxSchedulersHook schedulers,
                                         NetworkUtils networkUtils, ELEventLogger eventLogger){
       return new OrderBoughtPresenterImpl(view, ordersApi,
               schedulers, networkUtils, eventLogger);
   }
}
