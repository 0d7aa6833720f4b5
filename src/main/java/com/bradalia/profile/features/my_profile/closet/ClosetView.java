/*
 * Operations a closet screen offers: progress dialog, string-resource toasts, fatal error
 * handling, pager setup, and a shared edit request code.
 */
package com.bradalia.profile.features.my_profile.closet;

import android.support.annotation.StringRes;

public interface ClosetView {
    int REQUEST_CODE_EDIT = 1;

    void showProgressDialog(String message);
    void hideProgressDialog();
    void showToast(@StringRes int stringId);
    void onFatalError();
    void setupViewPager();
}
