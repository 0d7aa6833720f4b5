/*
 * Extends the bought-orders contract with the sold screen's filter toggle, schedule-pickup button
 * and sell navigation.
 */
package com.bradalia.orders.features.feed.sections;

import android.support.annotation.NonNull;

public interface OrderSoldView extends OrderBoughtView {

    /**
     * Request code for SchedulePickupActivity, distinct from REQUEST_CANCEL_ORDER.
     */
    int REQUEST_SCHEDULE_PICKUP = 23;

    void soldOrdersSearchParams(String tag, boolean isAdded);

    void showSchedulePickupButton(boolean show);

    void navigateToSell(@NonNull String source);

    @Override
    String getSearchQuery();
}
