/*
 * Declares what a login screen's presenter must support: Google, Facebook and phone OTP sign-in,
 * Google API client connection callbacks, Facebook activity results, logout from both providers,
 * skipping login, handling a login response and moving to the home page. attachView receives the
 * saved instance state bundle, and detachView and disconnectGoogleApiClient are the matching
 * teardown calls.
 */
package com.bradalia.login.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bradalia.login.models.LoginResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;

public interface LoginPresenter {

    /**
     * Fields declared in an interface are implicitly public, static and final, so these login type
     * names are shared constants for every implementation.
     */
    static final String TYPE_GOOGLE = "google";
    static final String TYPE_FACEBOOK = "facebook";
    static final String TYPE_PHONE = "phone";

    void attachView(Bundle savedInstanceState);

    void callFbOtpLogin(String phoneNo, String fbSignedToken);

    void logInWithFacebook();

    void setGoogleLoginIntentInProgress(boolean googleLoginIntentInProgress);

    void loginWithGoogle();

    void onConnectionFailed(ConnectionResult connectionResult);

    void onConnectionSuspended(int i);

    void onConnected(GoogleSignInResult result);

    void logOutFromFacebook();

    void logOutFromGoogle();

    void skipLogin();

    void processLoginResponse(@NonNull LoginResponse response, @NonNull String loginType);

    void navigateToHomePage();

    void onSignupCancel();

    void onReferralChecked(boolean referralChecked);

    void detachView();

    void disconnectGoogleApiClient();

    void onFacebookActivityResult(int requestCode, int resultCode, Intent data);

}
