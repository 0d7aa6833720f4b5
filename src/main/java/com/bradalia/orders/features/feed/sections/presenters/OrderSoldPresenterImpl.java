/*
 * Reuses the bought-orders presenter for sold orders and changes only the data source, the filter
 * handling and the retry destination. Its request fetches raw JSON and reads a schedule flag from
 * meta_data to show or hide the schedule-pickup button. It then converts the JSON to an
 * OrderBoughtFeed, so the button updates on each loaded page. Filter changes are stored in this
 * class's own fields and reloaded through the parent's debounced runnable.
 */
package com.bradalia.orders.features.feed.sections.presenters;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.OrderSoldView;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.api.OrdersApi;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrderSoldPresenterImpl extends OrderBoughtPresenterImpl implements OrderSoldPresenter {

    private OrderSoldView mPaginationView;
    private OrdersApi ordersApi;
    private RxSchedulersHook rxSchedulersHook;

    private OrderSoldView orderSoldView;

    /**
     * Separate from the parent's private fields of the same name; only these reach the sold-orders
     * request.
     */
    private String search_query = null;
    private Map<String, Boolean> sold_filter = Collections.emptyMap();
    private boolean schedulePickupRequired = false;

    public OrderSoldPresenterImpl(OrderSoldView view, OrdersApi ordersApi,
                                  RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                  ELEventLogger eventLogger) {
        super(view, ordersApi, rxSchedulersHook, networkUtils, eventLogger);
        this.mPaginationView = view;
        this.ordersApi = ordersApi;
        this.orderSoldView = view;
        this.rxSchedulersHook = rxSchedulersHook;
    }

    @Override
    protected Observable<OrderBoughtFeed> createDataObservable(int page, boolean isRefresh) {
        // Because observeOn comes first, both the meta_data callback and the JSON-to-feed flatMap
        // run on the main thread, while subscribeOn keeps the request itself on the IO scheduler.
        // A response without meta_data leaves the button as it was, and a meta_data without
        // schedule hides it.
        return ordersApi.getSoldOrders(page, 24, search_query, sold_filter)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        JSONObject metaData = jsonObject.optJSONObject("meta_data");

                        if (metaData != null) {
                            schedulePickupRequired = metaData.optBoolean("schedule", false);
                            orderSoldView.showSchedulePickupButton(schedulePickupRequired);
                        }
                    }})
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .flatMap(new Func1<JSONObject, Observable<OrderBoughtFeed>>() {
                    @Override
                    public Observable<OrderBoughtFeed> call(JSONObject jsonObject) {
                        return ordersApi.getSoldOrderFeedFromJSON(jsonObject);
                    }
                });
    }

    @Override
    protected void openExplore(){
        // Reached from onRetryButtonClicked once data has loaded.
        mPaginationView.navigateToSell("track_order");
    }

    @Override
    public void setSoldOrdersFilters(String search_query, Map<String, Boolean> sold_filter) {
        this.search_query = search_query;
        this.sold_filter = sold_filter;

        System.out.println("reloads data");
        // Same debounce as the bought list: the pending reload is cancelled and a new one is
        // posted after reloadDelay.
        handler.removeCallbacks(reloadRunnable);
        handler.postDelayed(reloadRunnable, reloadDelay);
    }

}
