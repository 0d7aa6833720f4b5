/*
 * Contract between the bought-orders presenter and its fragment: the presenter calls these methods
 * to navigate, show dialogs and the options popup, and read the current search query, and the
 * fragment implements them. It extends the pagination view for OrderBoughtFeed, and OrderSoldView
 * extends it for sold orders.
 */
package com.bradalia.orders.features.feed.sections;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.ReturnReasonItemNew;

import java.util.List;

import org.json.JSONException;

public interface OrderBoughtView extends PaginationBaseView2<OrderBoughtFeed> {

    /**
     * Order-state labels shared as constants with every implementor.
     */
    String EXTRA_ACTIVE_ORDERS = "Active";
    String EXTRA_RETURNED_ORDERS = "Returned";
    String EXTRA_CANCELLED_ORDERS = "Cancelled";
    String EXTRA_FAILED_ORDERS = "Failed";

    /**
     * Request code that OrderBoughtFragment.onActivityResult matches, together with RESULT_OK, to
     * reload the feed; it must differ from OrderSoldView.REQUEST_SCHEDULE_PICKUP, since the sold
     * fragment checks both codes.
     */
    int REQUEST_CANCEL_ORDER = 10;


    // OrderTrackActivity
    void navigateToTrack(@NonNull OrderBoughtItem item, @NonNull String source);

    // ProductActivity2
    void navigateToProduct(@NonNull String productId, @NonNull String source);

    // ProfileActivity
    void navigateToProfile(@NonNull String sellerName, @NonNull String source);

    // SearchResultTabActivity
    void navigateToExplore(@NonNull String source);


    /**
     * Turns one filter tag on or off; the implementor then re-sends the search and filter state.
     */
    void boughtOrdersSearchParams(String tag, boolean isAdded);

    /**
     * Both arguments are string resource ids, not text.
     */
    void showProgressDialog(@StringRes int title, @StringRes int message);

    void hideProgressDialog();

    /**
     * parentPos is the row position that the chosen menu item passes back to the presenter; the
     * flags decide which items are visible.
     */
    void showOptions(@NonNull View optionsView,
                     int parentPos,
                     boolean canCancel,
                     boolean canReturn,
                     boolean canContactUS,
                     boolean canComplete,
                     boolean isSBSVisible);

    void sendEmail(@NonNull String email, @NonNull String orderId);

    void confirmOrderCancellation(@NonNull String orderId);

    void showConfirmOrderCompletedDialog(String orderId);

    void navigateToUri(String uriString);

    void onReturnReasonSelected(@NonNull String additionalComments, @NonNull ReturnReasonItemNew cancelReasonItem, @NonNull String orderId) throws JSONException;

    void confirmOrderReturn(@NonNull String orderId, @NonNull List<ReturnReasonItemNew> returnReasons);

    /**
     * Returns the query last stored by setSearchQuery, or null before any.
     */
    String getSearchQuery();

    void navigateToRSBActivity(String userId);

    void navigateToCancelFragment(List<CancelReasonItem> cancelReasonItems);

    void onCancelConfirm(String reason, String remarks);

    void parseDeeplinks(String uri);
}
