/*
 * Declares the splash screen's presenter contract: attach and detach, load startup data, and set
 * the base URL.
 */
package com.bradalia.main.presenters;

import android.support.annotation.Nullable;

public interface SplashPresenter {

    void attachView(@Nullable String installReferrerData);

    void detachView();

    void loadSessionNecessaryData();

    void setBaseUrl(String baseUrl);

}
