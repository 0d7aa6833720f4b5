/*
 * Defines how the schedule-pickup screen talks to its presenter: lifecycle hooks, loading the
 * pickup feed for an address, and callbacks for order, date, time, quantity and address choices.
 */
package com.bradalia.orders.features.schedule_pickup.presenters;

import com.bradalia.address.models.AddressItem;
import com.bradalia.orders.models.ScheduleDateItem;
import com.bradalia.orders.models.ScheduleTimeItem;

public interface SchedulePickupPresenter {
    boolean attachView();
    void detachView();

    /**
     * In the implementation, true keeps the current screen behind a progress dialog and carries
     * earlier choices into the new feed.
     */
    void loadData(boolean isReload, String selectedAddressId);
    void reloadData(final AddressItem addressItem);

    // UI actions - start
    void onAllOrdersSelectionChanged(boolean isChecked);
    void onOrderSelectionChanged(boolean isChecked, int adapterPosition);
    void onDateClicked();
    void onDateSelected(final ScheduleDateItem item);
    void onTimeClicked();
    void onTimeSelected(final ScheduleTimeItem item);
    void onAddOrSelectAddressCancelled();
    void onSchedulePickupButtonClicked();
    void schedulePickup();
    void callCancelApi(String reason, String remark);
    void setSelectedOrderId(String orderId);
    void onOrderQuantityChanged(String quantity, int position);

    // UI actions - end
}
