package com.bradalia.orders.features.feed;

/**
 * Callback for a confirmed order cancellation, carrying the chosen reason and order id.
 */
public interface OrderView {
    void onCancelConfirm(String cancelReason,String orderId);

}
