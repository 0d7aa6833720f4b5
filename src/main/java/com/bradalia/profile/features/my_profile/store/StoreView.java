/*
 * Contract through which the store screen is driven: dialogs, toasts, vacation flag, pager setup
 * and reloading the active list. It also holds the keys for saved fragments and the edit request
 * code.
 */
package com.bradalia.profile.features.my_profile.store;

import android.support.annotation.StringRes;

public interface StoreView {

    /**
     * Bundle keys for saving and restoring each tab's fragment.
     */
    String SAVED_ACTIVE_CLOSET_FRAGMENT = "active_closet";
    String SAVED_DRAFT_CLOSET_FRAGMENT = "draft_closet";
    String SAVED_REJECTED_CLOSET_FRAGMENT = "rejected_closet";
    String SAVED_SOLD_CLOSET_FRAGMENT = "sold_closet";
    String EXTRA_VACATION_MODE_ON = "vacation_mode_on";

    /**
     * Request code StoreActivity checks to reload the active list after a successful edit.
     */
    int REQUEST_CODE_EDIT = 1;

    void onFatalError();
    void showProgressDialog(String message);
    void hideProgressDialog();

    void setVacationMode(boolean vacationMode);

    void setupViewPager();

    void reloadActiveCloset();

    void showToast(@StringRes int errmsg);

}
