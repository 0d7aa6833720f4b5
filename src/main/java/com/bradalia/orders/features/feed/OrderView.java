package com.bradalia.orders.features.feed;

/**
 * Callback for a confirmed order cancellation, carrying the chosen reason and remarks.
 */
public interface OrderView {
    void onCancelConfirm(String reason,String remarks);

}
