package com.bradalia.login;

import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.login.models.LoginResponse;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * What LoginPresenter asks of the login screen: progress and messages, the Google and Facebook
 * sign-in steps it cannot do itself, analytics user data, and where to go after a login.
 */
public interface LoginView {

    Context getViewContext();

    boolean isActivityFinishing();

    void onFatalError();

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showWelcomeMessage(boolean show);

    void showSkipButton(boolean show);

    void showInfoMessage(boolean show);

    void setInfoMessage(@StringRes int messageResId);

    void setInfoMessage(String message);

    void showToast(@StringRes int stringResId);

    void showToast(String message);

    void showReferralCheckbox(boolean show);

    int checkGooglePlayServicesAvailability();

    void showGoogleApiAvailabilityError(int resultCode);

    void showGooglePlayServicesError(int statusCode);

    GoogleApiClient initializeGoogleSdk();

    void startGoogleSignInIntent(GoogleApiClient googleApiClient);

    void startIntentSenderForGoogleLogin(IntentSender intentSender) throws IntentSender.SendIntentException;

    void setCrashlyticsUserInfo(String userId, String userName, String email);

    void clearCrashlyticsUserInfo();

    void sendUniqueIdToMoEngage(String userId);

    void sendUserInfoToMoEngage(LoginResponse loginResponse);

    void sendUserNameToMoEngage(String firstName, String lastName);

    void sendLoginEventToFB();

    void sendLoginEvent(@NonNull String loginMedium, boolean isSuccess, @Nullable String errorMessage);

    void startTabsService();

    void startLocationService();

    void navigateToEditProfile(@NonNull LoginResponse loginResponse, boolean returnResults,
                               boolean navigateToUri, @Nullable Uri uri, boolean closeActivityAfterSuccess);

    void navigateToHome(@Nullable Bundle bundle);

    void navigateToUserOnBoarding(String userId);

    void navigateToUri(@NonNull Uri uri);

    void returnResults(@Nullable Bundle bundle);
}
