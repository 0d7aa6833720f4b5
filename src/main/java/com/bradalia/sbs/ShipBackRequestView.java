package com.bradalia.sbs;

import android.support.annotation.NonNull;
import android.view.View;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.sbs.model.ShipBackRequestFeed;
import com.bradalia.sbs.model.ShipBackRequestItem;

/**
 * View contract for the paged ship-back request list. Pages are delivered as ShipBackRequestFeed
 * through PaginationBaseView2.
 */
public interface ShipBackRequestView extends PaginationBaseView2<ShipBackRequestFeed> {

    /**
     * Key under which a user id is passed. Any reader must use the same string.
     */
    String EXTRA_USER_ID = "user_id";

    /**
     * Used to send an email
     *
     * @param email   email address
     * @param subject subject of the email
     */
    void sendEmail(String email, String subject);

    /**
     * Used to show the progress dialog.
     */
    void showProgressDialog(@NonNull String text);

    /**
     * Used to hide the progress dialog.
     */
    void hideProgressDialog();

    /**
     * Used to show options.
     */
    void showOptions(View v, int position, boolean showCancel,
                     boolean showTrack, boolean showContactUs);

    /**
     * Used to confirm track shipment
     */
    void confirmShipmentTracking(String sbsId);

    /**
     * Used to confirm cancellation of order.
     */
    void confirmOrderCancellation(String sbsId);

    void navigateToTrack(ShipBackRequestItem item, String source);

    void navigateToProfile(String username, String source);

    void navigateToProduct(String productId, String source);

    void navigateToUri(String uri);

    /**
     * Called when the screen cannot continue.
     */
    void onFatalError();
}
