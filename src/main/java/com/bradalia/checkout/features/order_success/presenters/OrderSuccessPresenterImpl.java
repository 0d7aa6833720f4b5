/*
 * Drives the order success view. attachView shows data it is given. callApi checks the id and
 * connectivity, shows a progress dialog, and fetches the order on the IO scheduler. It then
 * delivers either the data or an error message on the main thread. Each subscription goes into one
 * composite, which detachView clears to stop pending callbacks. Both attachView and callApi store
 * the return flag that shouldReturn reports.
 */
package com.bradalia.checkout.features.order_success.presenters;

import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.order_success.OrderSuccessView;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.utils.StringUtils;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implementation of {@link OrderSuccessPresenter}.
 */

public class OrderSuccessPresenterImpl implements OrderSuccessPresenter {

    private final String TAG = "OrderSuccessPresntrImpl";
    /**
     * Holds whichever flag was passed most recently to attachView or callApi. It is false until
     * one of them runs.
     */
    private boolean shouldReturn;

    private OrderSuccessView orderSuccessView;
    private CompositeSubscription _subscription;
    private OrdersApi ordersApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    public OrderSuccessPresenterImpl(OrderSuccessView orderSuccessView, OrdersApi ordersApi,
                                     RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {

        this.orderSuccessView = orderSuccessView;
        // Created once per presenter. clear() in detachView unsubscribes everything but leaves the
        // composite usable, so callApi can add to it again afterwards.
        _subscription = new CompositeSubscription();
        this.ordersApi = ordersApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void attachView(OrderSuccessFeed data, boolean shouldReturn) {
        this.shouldReturn = shouldReturn;
        orderSuccessView.setData(data);
    }

    @Override
    public void detachView() {
        _subscription.clear();
    }

    @Override
    public boolean shouldReturn() {
        return shouldReturn;
    }

    @Override
    public void callApi(@NonNull String orderId, boolean shouldReturn) {
        // Stored before validation, so even a call rejected below updates the flag.
        this.shouldReturn = shouldReturn;

        // A null or empty id ends the screen's flow through onFatalError, without a request or
        // progress dialog.
        if (StringUtils.isNullOrEmpty(orderId)) {
            orderSuccessView.onFatalError();
            return;
        }

        // When offline, only an error message appears. No progress dialog is shown, so there is
        // none to hide.
        if (!networkUtils.isConnected()) {
            orderSuccessView.showError(R.string.internet_error);
            return;
        }

        orderSuccessView.showProgressDialog(R.string.order_complete_progress_title, R.string.order_return_progress_content);
        // The request is subscribed here. It runs on the IO scheduler, and both callbacks below
        // run on the main-thread scheduler, which is where the view calls happen.
        Subscription subscription = ordersApi.callOrderSucessApi(orderId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<OrderSuccessFeed>() {
                    @Override
                    public void call(OrderSuccessFeed orderSuccessFeed) {
                        orderSuccessView.hideProgressDialog();
                        orderSuccessView.setData(orderSuccessFeed);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        orderSuccessView.hideProgressDialog();
                        // The server's display text is shown only when the error is an
                        // ELAPIThrowable whose text is non-empty. Every other failure, including
                        // an empty text, falls through to the generic app_error string.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable error = (ELAPIThrowable) throwable;
                            if (!StringUtils.isNullOrEmpty(error.getErrorDisplay())) {
                                orderSuccessView.showError(error.getErrorDisplay());
                                return;
                            }
                        }

                        orderSuccessView.showError(R.string.app_error);
                    }
                });

        // Keeping the subscription lets detachView cancel it. After that, neither callback reaches
        // the view.
        _subscription.add(subscription);
    }

}
