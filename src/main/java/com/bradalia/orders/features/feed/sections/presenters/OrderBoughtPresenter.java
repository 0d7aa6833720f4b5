/*
 * Declares the presenter contract for the order feed screen, built on the paginated base presenter
 * over OrderBoughtFeed and OrderBoughtView. Row actions take a list position. Confirmation
 * callbacks take the order id, reason or comment collected by the view's dialogs, so each request
 * method is followed by its matching confirmed method. Filter setters carry a search query and a
 * map of filter flags.
 */
package com.bradalia.orders.features.feed.sections.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.orders.features.feed.sections.OrderBoughtView;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.ReturnReasonItemNew;

import java.util.Map;

import org.json.JSONException;

public interface OrderBoughtPresenter extends PaginationBasePresenter2<OrderBoughtFeed, OrderBoughtView> {

    void attachView();
    /**
     * Position arguments index the currently loaded list of orders.
     */
    void openProduct(int position);
    void openProfile(int position);
    void openTrack(int position);
    void onCancelConfirmClick();
    void showOptions(@NonNull View view, int position);
    void setBoughtOrdersFilters(String search_query, Map<String, Boolean> bought_filter);
    void onRetryButtonClicked();
    void setSoldOrdersFilters(String search_query, Map<String, Boolean> sold_filter);
    void onCancelRequested(int position);
    void onCancelConfirmed(@NonNull String reason, @Nullable String remarks);
    void onReturnRequested(int position);
    void onOrderCompleteRequested(int position);
    void onOrderCompleteConfirmed(@NonNull String orderId);
    void onReturnConfirmed(@NonNull String orderId, @NonNull ReturnReasonItemNew reasonId, @NonNull String comment) throws JSONException;
    void openEmailIntent(int position);
    void onSBSRequested();
    void downLoadShippingLabel(String apiUrl);
}
