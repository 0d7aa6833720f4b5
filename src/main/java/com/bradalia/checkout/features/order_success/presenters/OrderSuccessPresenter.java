/*
 * The contract for the order success screen: show data that is passed in, or fetch it by order id,
 * report the return flag, and cancel pending work.
 */
package com.bradalia.checkout.features.order_success.presenters;

import android.support.annotation.NonNull;

import com.bradalia.checkout.models.OrderSuccessFeed;

/**
 * Defines contract of {@link OrderSuccessPresenterImpl}
 */

public interface OrderSuccessPresenter {

    void attachView(OrderSuccessFeed data, boolean shouldReturn);
    void detachView();
    boolean shouldReturn();
    void callApi(@NonNull String orderId, boolean shouldReturn);
}
