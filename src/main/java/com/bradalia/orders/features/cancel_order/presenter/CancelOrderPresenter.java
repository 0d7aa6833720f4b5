/*
 * Contract for a presenter that handles one of three order actions (cancel, return or complete),
 * chosen when it is attached. It loads the matching reasons, submits the request and collects
 * images for a return. The implementation needs attachPresenter to be called before any request,
 * and detachView with unregisterForEvents to end the lifecycle.
 */
package com.bradalia.orders.features.cancel_order.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.ReturnReasonItemNew;

import java.util.List;

public interface CancelOrderPresenter {

    /**
     * Exactly one of the three flags must be set; any other mix is reported to the view as a fatal
     * error.
     */
    void attachPresenter(@NonNull String orderId,Boolean isCancelOrder,Boolean isReturnOrder,boolean isCompleteOrder);

    void onCancelConfirm(@NonNull String reason, @Nullable String remarks, boolean warrantyInformed);

    void onReturnConfirm(@NonNull String reason, @Nullable String remarks, List<String> imageUrls);


    boolean isCancelOrder();

    boolean isReturnOrder();

    boolean isCompleteOrder();

    List<ReturnReasonItemNew> getReturnReason();

    List<CancelReasonItem> getCancelReason();

    void callOrderCompleteApi();

    void detachView();

    // Attach / detach to event bus.
    void registerForEvents();
    void unregisterForEvents();


    void onCameraImageSelectionResult(String filePath);

    void onGalleryImageSelectionResult(Intent data);
}
