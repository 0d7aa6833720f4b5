/*
 * Declares the progress, error, data and navigation callbacks that a join-agents screen must
 * provide, plus the shared request code 1002 for mobile verification.
 */
package com.bradalia.salesagent.view;

import android.support.annotation.NonNull;

import com.bradalia.salesagent.SalesAgentGetResponse;

public interface JoinAgentsView {
    void showProgress();
    void showProgressBar();
    void hideProgressBar();
    void hideProgress();
    void showErrorLayout(@NonNull String text);
    void showError(int error);
    void setData(SalesAgentGetResponse salesAgentResponse);
    void navigateToMobileVerification();
    void navigateToCollectionShareActivity();
    /**
     * As an interface field this is implicitly public static final, so implementers and callers
     * share the one value 1002.
     */
    int REQUEST_CODE_MOBILE_VERIFICATION = 1002;
    void loadData();
}
