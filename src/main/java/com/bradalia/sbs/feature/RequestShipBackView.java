/*
 * Lists what the ship-back view must offer: taking the feed, loading and progress states, errors,
 * the ship-back button and going home. It also holds an intent extra key and two request codes.
 */
package com.bradalia.sbs.feature;

import com.bradalia.sbs.feature.model.RequestShipBackFeed;

public interface RequestShipBackView {
    String EXTRA_POST_ID = "post_id";
    int REQUEST_CODE_ADD_ADDRESS = 1;
    int REQUEST_CODE_SELECT_ADDRESS = 2;


    void setContent(RequestShipBackFeed feed);


    void showError(int code);

    void onFatalError();

    void showErrorLayout(String message);

    void showLoadingProgress(boolean value);

    void showError(String errorMessage);

    void gotoHome(String userId);

    void showProgressDialog(String title);

    void hideProgressDialog();

    void showShipBackButton(int visibility);

    void enableShipBackButton(boolean enable);
}
