/*
 * Lists what a track screen must do for its presenter: show or hide loading, errors and content,
 * offer order options or cancellation, navigate, and send email. It also fixes four string keys
 * and two type values, 1 for an order and 2 for SBS, for callers to agree on.
 */
package com.bradalia.orders.features.track;

import android.support.annotation.StringRes;

import com.bradalia.orders.models.OrderTrackItem;

public interface OrderTrackView {
    public static final String KEY_TYPE = "type";
    public static final String KEY_SBS_ID = "sbs_id";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_ITEM = "order_item";

    public static final int KEY_TYPE_ORDER = 1;
    public static final int KEY_TYPE_SBS = 2;

    public void showLoading(boolean pullToRefresh);
    /**
     * One overload takes a string resource id, the other ready-made text.
     */
    public void showError(int messageResId);
    public void showError(CharSequence errorMessage);
    public void hideError();

    public void showContent(OrderTrackItem orderTrackItem);
    public void hideContent();

    public void confirmOrderCancellation(String orderId);
    public void showOptions(boolean canCancel, boolean canComplete, boolean canReturn,
                            String orderId);
    public void navigateToRSBActivity(String userId);
    public void sendEmail(String emailId, String message);

    public void onFatalError(@StringRes int messageResId);
    void navigateToUri(String url);
}
