/*
 * Lists what the schedule-pickup screen must offer its presenter: showing the feed and the pickup
 * button, progress and error feedback, date and time pickers, and confirmation, rating, address
 * and incomplete-form dialogs. It also covers reporting a fatal error or a confirmed cancellation.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.orders.models.ScheduleDateItem;
import com.bradalia.orders.models.SchedulePickupFeed;
import com.bradalia.orders.models.ScheduleTimeItem;

import java.util.List;

public interface SchedulePickupView {

    String KEY_CANCELLED = "cancelled";

    /**
     * The three request codes have distinct values, so each request can be told apart from the
     * others when matched.
     */
    int REQUEST_CODE_ADD_ADDRESS = 1;
    int REQUEST_CODE_SELECT_ADDRESS = 2;
    int REQUEST_CODE_PINCODE = 3;

    void updateView(@NonNull String orderId);

    void setContent(SchedulePickupFeed schedulePickupFeed);
    void showSchedulePickupButton(boolean show);

    void showProgressDialog(String message);
    void hideProgressDialog();

    void showErrorSnackbar(String message);
    /**
     * Each message method has both a String form and an int form, so callers holding either kind
     * of value can use it without converting.
     */
    void showErrorSnackbar(int message);
    void hideErrorSnackbar();

    String getQuantitySelected();

    void showSchedulePickupResultDialog(String message);
    void showSchedulePickupResultDialog(int message);

    void showConfirmationDialog(String date, String time);
    void showRatingDialog();

    void showIncompleteFormDialog(List<String> missingFields);

    void showDateListDialog(List<ScheduleDateItem> dateList, int selectedIndex);
    void showTimeListDialog(List<ScheduleTimeItem> timeList, int selectedIndex);

    boolean showAddressRequiredDialog(int count, boolean requireFirstAddress);

    void showLoadingProgress(boolean show);

    void showShortToast(String message);

    void onFatalError();

    /**
     * reason is required; null remarks means none were given.
     */
    void onCancelConfirm(@NonNull String reason, @Nullable String remarks);
}
