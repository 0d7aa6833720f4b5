/*
 * Declares the contract for an order entry: display strings and numeric codes for nine order
 * states, two item-type codes, and accessors for status, price, seller and buyer, payment,
 * timestamps, image, tracking URL, and per-index tracking status with current and previous
 * selection.
 */
package com.bradalia.orders.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface OrderItem {

    String ACTIVE_STRING            = "Active";
    String IN_PROCESS_STRING        = "In Process";
    String CANCELLED_STRING         = "Cancelled";
    String RETURNED_STRING          = "Returned";
    String RETURN_REQUESTED_STRING  = "Return Requested";
    String RETURN_APPROVED_STRING   = "Return Approved";
    String REJECTED_STRING          = "Rejected";
    String COMPLETED_STRING         = "Completed";
    String FAILED_STRING            = "Failed";

    /**
     * Status codes are distinct values from 1 to 9; nothing here links them to the display strings
     * above.
     */
    int STATUS_ACTIVE           = 1;
    int STATUS_CANCELLED        = 2;
    int STATUS_COMPLETED        = 3;
    int STATUS_FAILED           = 4;
    int STATUS_IN_PROCESS       = 5;
    int STATUS_RETURN_REQUESTED = 6;
    int STATUS_RETURN_APPROVED  = 7;
    int STATUS_RETURNED         = 8;
    int STATUS_REJECTED         = 9;

    int TYPE_BOUGHT_ITEM = 1;
    int TYPE_SOLD_ITEM = 2;


    boolean isCancellable();

    boolean isReturnable();

    String getItemId();

    String getPostId();

    CharSequence getStatusText();

    String getItemName();

    CharSequence getSeller();

    CharSequence getBuyer();

    CharSequence getPrintPrice();

    int getStatus();

    int getTrackStatus();

    /**
     * Implementations must not return null here, while getTrackingUrl may return null.
     */
    @NonNull
    String getImagePath();

    String getTimestamp();
    String getPrintTimeStamp();

    String getPaymentMethod();
    String getPrintPaymentMethod();

    @Nullable
    String getTrackingUrl();

    /**
     * Tracking statuses are addressed by integer index. The selected and previously selected
     * indexes are separate properties, each with its own setter.
     */
    void setTrackingStatus(int index, OrderTrackStatus trackingStatus);
    OrderTrackStatus getTrackingStatus(int index);

    void setSelectedTrackingStatus(int index);
    int getSelectedTrackingStatus();

    void setPreviousSelectedTrackingStatus(int index);
    int getPreviousSelectedTrackingStatus();

    int getItemType();

    boolean isShowingTrackingStatus();
    void setShowTrackingStatus(boolean showTrackingStatus);

    boolean loadTrackingStatus();

    String getOtherUsername();

    void setCancelled(boolean cancelled);
    void setReturned(boolean returned);

}
