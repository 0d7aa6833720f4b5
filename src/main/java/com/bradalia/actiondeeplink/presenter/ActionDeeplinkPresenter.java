/*
 * Declares the deep-link presenter contract: the query-parameter names it reads and its attach and
 * detach calls.
 */
package com.bradalia.actiondeeplink.presenter;

import android.net.Uri;

public interface ActionDeeplinkPresenter {

    String KEY_METHOD = "method";
    String KEY_URL = "url";
    String KEY_SHOW_SUCCESS = "showSuccess";
    String KEY_DATA = "data";


    void attachPresenter(Uri uri);
    void onDetach();


}
