/*
 * Screen callbacks implemented by FreeStyleWithTabActivity for loading progress, errors, toasts
 * and building tabs from a server response.
 */
package com.bradalia.freestyle_tab;

import android.support.annotation.StringRes;

import com.bradalia.freestyle_tab.models.FreestyleTabResponse;

public interface FreestyleTabView {

    void showProgressDialog(String message);
    void onError(String msg);
    void hideProgressDialog();
    void showToast(@StringRes int msgId);
    void setupTabs(FreestyleTabResponse tabResponse);
    void setupViewPager();

    void onFatalError();
}
