/*
 * Drives the order-tracking screen by holding an order ID and type, and optionally a preloaded
 * order, then pushing results into the view. Call attachView before loadData. With a preloaded
 * order, loadData shows it after a short delay. Otherwise it checks connectivity and the ID,
 * fetches the order from the API on the IO scheduler and renders it on the main scheduler. setData
 * caches the order, which openEmailIntent later reads to choose between a support link and an
 * email. detachView cancels pending fetches, and loadData recreates the subscription container
 * afterwards.
 */
package com.bradalia.orders.features.track.presenters;

import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.track.OrderTrackView;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class OrderTrackPresenterImpl implements OrderTrackPresenter {

    private OrderTrackView orderTrackView;
    private OrdersApi ordersApi;
    private NetworkUtils networkUtils;

    private String orderId;
    private int type;

    private OrderBoughtItem orderBoughtItem;

    /**
     * Holds in-flight API fetches so detachView can cancel them. loadData replaces it once
     * unsubscribed, because an unsubscribed CompositeSubscription immediately unsubscribes
     * anything added to it.
     */
    private CompositeSubscription _subscriptions;
    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;

    public OrderTrackPresenterImpl(OrderTrackView orderTrackView,
                                   OrdersApi ordersApi,
                                   RxSchedulersHook rxSchedulersHook,
                                   NetworkUtils networkUtils) {
        this.orderTrackView = orderTrackView;
        this.ordersApi = ordersApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        _subscriptions = new CompositeSubscription();
        preferenceHandler = PreferenceHandler.getInstance();
    }

    /**
     * Keeping the item lets loadData skip the network and gives openEmailIntent data right away.
     */
    @Override
    public void attachView(@NonNull OrderBoughtItem orderBoughtItem, int type) {
        this.orderId = orderBoughtItem.getOrderId();
        this.orderBoughtItem = orderBoughtItem;
        this.type = type;
    }

    /**
     * Leaves any previously stored item in place, so loadData fetches only when no item was ever
     * attached or set.
     */
    @Override
    public void attachView(@NonNull String orderId, int type) {
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public void detachView() {

        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void openEmailIntent(String emailId) {

        // Does nothing until an order is attached or fetched. The support link is used only when
        // it is non-null and conversations are enabled in preferences; otherwise an email carries
        // the order number.
        if (orderBoughtItem != null) {
            if (orderBoughtItem.getDisplayDetails().getSupport() != null &&
                    preferenceHandler.getConversationEnable()) {
                orderTrackView.navigateToUri(orderBoughtItem.getDisplayDetails().getSupport());
            } else {
                orderTrackView.sendEmail(emailId, orderBoughtItem.getOrderNumber());
            }
        }
    }

    @Override
    public void onSBSRequested() {
        orderTrackView.navigateToRSBActivity(preferenceHandler.getUserId());
    }

    @Override
    public void loadData() {

        if (orderBoughtItem != null) {

            // The preloaded item is re-emitted after 60 ms on the main-thread scheduler, so the
            // view is filled asynchronously, as in the fetched path.
            Observable.just(orderBoughtItem)
                    .delay(60, TimeUnit.MILLISECONDS)
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribe(new Action1<OrderBoughtItem>() {
                        @Override
                        public void call(OrderBoughtItem orderBoughtItem) {
                            setData(orderBoughtItem);
                        }
                    });
        } else {

            if (this._subscriptions == null || this._subscriptions.isUnsubscribed()) {
                this._subscriptions = new CompositeSubscription();
            }

            // Being offline or missing an ID ends the call with an error message before the
            // loading state is shown.
            if (!networkUtils.isConnected()) {
                orderTrackView.showError(R.string.internet_error);
                return;
            }

            if (StringUtils.isNullOrEmpty(orderId)) {
                orderTrackView.showError(R.string.something_went_wrong);
                return;
            }

            orderTrackView.showLoading(true);

            Subscription subscription = ordersApi.getOrderTrack(orderId, type)
                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribe(new Action1<OrderBoughtItem>() {
                        @Override
                        public void call(OrderBoughtItem orderBoughtItem) {

                            // A response without track groups counts as a server error, so setData
                            // never receives an empty group list from this path.
                            if (orderBoughtItem == null || orderBoughtItem.getOrderTrackItem() == null
                                    || ListUtils.isNullOrEmpty(orderBoughtItem.getOrderTrackItem()
                                                                .getOrderTrackGroups())) {
                                orderTrackView.showError(R.string.server_error);
                            } else {
                                setData(orderBoughtItem);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            orderTrackView.showError(R.string.server_error);
                        }
                    });

            this._subscriptions.add(subscription);
        }
    }

    /**
     * Caches the order for openEmailIntent and later loadData calls. It then shows the track and
     * the cancel, complete and return flags together with the stored orderId.
     */
    private void setData(@NonNull OrderBoughtItem orderBoughtItem) {
        this.orderBoughtItem = orderBoughtItem;
        orderTrackView.showContent(orderBoughtItem.getOrderTrackItem());
        orderTrackView.showOptions(this.orderBoughtItem.isCancellable(),
                this.orderBoughtItem.isCompleted(),
                this.orderBoughtItem.isReturnable(), orderId);
    }

}
