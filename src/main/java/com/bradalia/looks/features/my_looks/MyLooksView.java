/*
 * The contract of the my-looks screen; EXTRA_SOURCE is the intent key under which MyLooksActivity
 * passes the source string.
 */
package com.bradalia.looks.features.my_looks;

import android.support.annotation.StringRes;

public interface MyLooksView {

    String EXTRA_SOURCE = "source";
    void showProgressDialog (String message);
    void hideProgressDialog();
    void showToast (@StringRes int stringResId);
    void setupViewPager();
}
