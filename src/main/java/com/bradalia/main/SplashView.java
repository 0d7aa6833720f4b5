/*
 * Contract for a splash screen view, extending BaseView: triggers for several start-up services, a
 * progress toggle, error dialogs, an update check against a DeviceRegistrationItem, a push-token
 * hand-off and a navigation step.
 */
package com.bradalia.main;

import android.support.annotation.NonNull;

import com.bradalia.base.BaseView;
import com.bradalia.main.auth_token.DeviceRegistrationItem;

/**
 * Contract for Splash Screen Views
 */
public interface SplashView extends BaseView {

    void startParamService();

    void startMainUrlsService();

    void startTabsService();

    void startPlatformService(String gcmId, String installReferrerData);

    void proceedWithNavigation();

    void showProgressBar(boolean show);

    void showConnectionErrorDialog();

    void ShowDialog();

    void showAppErrorDialog();


    boolean checkForUpdate(@NonNull DeviceRegistrationItem item);

    void initiateFreshChatGCM(String token);

    String getGCMID();

}
