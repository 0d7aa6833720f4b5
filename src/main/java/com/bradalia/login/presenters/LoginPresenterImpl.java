/*
 * Runs a login screen that offers Facebook, Google and mobile OTP sign-in, and turns any of them
 * into a stored user session. attachView reads the launch extras to set up the screen, clears any
 * stored session, registers the Facebook callback and resets both provider SDKs, so it must run
 * before a login starts. Each provider path gets an identity and a token, calls UsersApi on the IO
 * scheduler and hands the LoginResponse to processLoginResponse on the main thread.
 * processLoginResponse saves the user and loads remote config, and only after that does
 * completeLoginProcess route the user to edit profile, results, a URI, onboarding or home. Network
 * calls share one CompositeSubscription, which the provider calls replace and detachView
 * unsubscribes.
 */
package com.bradalia.login.presenters;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.ConfigData;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.login.LoginView;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.login.models.api.UsersApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PinCodeWorker;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.branch.referral.Branch;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter behind LoginView; besides its injected helpers it keeps the launch options read in
 * attachView and the flags that drive the Google connection callbacks.
 */
public class LoginPresenterImpl implements LoginPresenter {

    private final String TAG = "LoginPresenterImpl";
    private UsersApi usersApi;
    private LoginView loginView;
    private AppLog appLog;
    private ELSession elSession;
    private GeoLocationPreferences geoLocationPreferences;
    private NetworkUtils networkUtils;
    /**
     * Holds in-flight API subscriptions. attachView creates it when missing or already
     * unsubscribed, each provider login call swaps in a fresh one, and detachView unsubscribes it.
     */
    private CompositeSubscription _subscriptions;


    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;
    private ELEventLogger eventLogger;
    private final HomeFeedProvider2 homeFeedProvider;

    /**
     * Last response given to processLoginResponse; the config callback in loadConfigData reads it
     * to finish the login once config arrives.
     */
    private LoginResponse loginResponse;
    /**
     * Created in initializeFBLoginSDK; onFacebookActivityResult forwards activity results into it
     * and ignores them while it is still null.
     */
    private CallbackManager mCallbackManager;
    /**
     * Set true only by loginWithGoogle and reset by logOutFromGoogle. onConnected ignores results
     * and onConnectionFailed does not launch a resolution unless it is true, so the reconnect made
     * during logout never starts a sign-in.
     */
    boolean googleSignInRequested;
    /**
     * Guards onConnectionFailed so only one resolution intent runs at a time; set when the intent
     * is launched and reset on send failure or through setGoogleLoginIntentInProgress.
     */
    boolean googleLoginIntentInProgress;
    private GoogleApiClient googleApiClient;
    /**
     * When true at save time, saveUserInformation turns off the referral option preference so the
     * checkbox is not offered again.
     */
    private boolean isReferralChecked;

    /**
     * Launch options from attachView; completeLoginProcess uses them to decide where an existing
     * user goes after login.
     */
    private boolean sendBackResults = false;
    private boolean navigateToUri = false;
    private Uri navigationUri = null;
    /**
     * Login source code; the default 1 shows the welcome layout, and the value is also logged as
     * the login source.
     */
    private Integer source = 1;
    /**
     * Provider label passed to processLoginResponse on the OTP path.
     */
    String loginType = "mobile";
    /**
     * The "title" query parameter of the navigation URI; it is only displayed when the source is
     * 28.
     */
    private String infoMessage;


    /*-------------------------------- PUBLIC METHODS --------------------------------*/
    /**
     * Constructor for Class
     * @param loginView {@link LoginView}
     */
    public LoginPresenterImpl(LoginView loginView,
                              AppLog appLog,
                              ELSession elSession,
                              GeoLocationPreferences geoLocationPreferences,
                              PreferenceHandler preferenceHandler,
                              NetworkUtils networkUtils,
                              RxSchedulersHook rxSchedulersHook,
                              ELEventLogger eventLogger,
                              UsersApi usersApi,
                              HomeFeedProvider2 homeFeedProvider) {

        // Only stores collaborators; subscriptions and SDK setup wait for attachView.
        this.loginView = loginView;
        this.usersApi = usersApi;
        this.appLog = appLog;
        this.elSession = elSession;
        this.geoLocationPreferences = geoLocationPreferences;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.homeFeedProvider = homeFeedProvider;
    }

    @Override
    public void attachView(Bundle extras) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so after
        // detachView a new one is needed before any request can run.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        // With no extras the skip button stays visible and every option keeps its field default.
        boolean showSkipButton = true;
        if (extras == null) {
            AppLog.e(TAG, "intent extras is null");

        } else {
            // A missing "login_source" falls back to 1, the welcome layout.
            source = extras.getInt("login_source", 1);
            showSkipButton = extras.getBoolean("show_skip_button", true);

            sendBackResults = extras.getBoolean("return_results", false);
            navigateToUri = extras.getBoolean("navigate_to_uri", false);
            // navigationUri is only overwritten when the key is present, so without it the field
            // keeps its earlier value (null on first attach).
            if (extras.containsKey("uri")) {
                navigationUri = extras.getParcelable("uri");
            }

            if (navigationUri != null) {
                // URIs without a query leave infoMessage unchanged; with one, the "title"
                // parameter, possibly null, becomes the message.
                if (navigationUri.getQuery() != null) {
                    infoMessage = navigationUri.getQueryParameter("title");
                }
            }
        }

        // source codes: 1 and 2 show the welcome message, 28 is a deep link with its own message
        if (source == 1) {
            // Sources 1 and 2 get the same layout: welcome text, skip button as requested, and no
            // info message.
            loginView.showWelcomeMessage(true);

            loginView.showSkipButton(showSkipButton);
            loginView.showInfoMessage(false);
        } else if (source == 2) {
            loginView.showWelcomeMessage(true);

            loginView.showSkipButton(showSkipButton);
            loginView.showInfoMessage(false);
        } else if (source == 28) {
            // Deep-link source: the URI title wins, otherwise the mapping gives the deep-link
            // message; skip is always hidden here.
            loginView.showWelcomeMessage(false);

            loginView.showInfoMessage(true);
            if (!StringUtils.isNullOrEmpty(infoMessage)) {
                loginView.setInfoMessage(infoMessage);
            } else {
                int resId = getMandatoryLoginMessageResId(source);
                if (resId != 0) {
                    loginView.setInfoMessage(resId);
                }
            }
            loginView.showSkipButton(false);
        } else {
            // Any other source uses the message mapping. For example 15 maps to the cart message,
            // so the info text shows and skip is hidden; an unmapped source such as 29 returns 0
            // and gets the welcome layout with skip forced visible whatever the extra said.
            int resId = getMandatoryLoginMessageResId(source);
            if (resId != 0) {
                loginView.showWelcomeMessage(false);

                loginView.showInfoMessage(true);
                loginView.setInfoMessage(resId);
                loginView.showSkipButton(false);
            } else {
                loginView.showWelcomeMessage(true);

                loginView.showSkipButton(true);
                loginView.showInfoMessage(false);
            }
        }

        // Checkbox visibility comes from a preference that saveUserInformation clears after a
        // login made with the box checked.
        loginView.showReferralCheckbox(preferenceHandler.isLoginReferralOptionShown());

        //clear any existing user session
        if (preferenceHandler.isUserLoggedIn()) {
            // The screen starts logged out: stored credentials and crash-report user info are
            // cleared, so a cancelled or failed login cannot leave the earlier session behind.
            preferenceHandler.clearUserCredentialsAndSettings();
            loginView.clearCrashlyticsUserInfo();
        }

        //facebook login SDK initialisations
        initializeFBLoginSDK();
        // Dropping any cached token and profile right after registering the callback makes the
        // next Facebook login start fresh.
        logOutFromFacebook();

        //google login SDK initialisations
        googleApiClient = loginView.initializeGoogleSdk();
        // Clears the default Google account if connected, then reconnects with
        // googleSignInRequested false, so onConnected ignores that connection.
        logOutFromGoogle();
    }

    @Override
    public void detachView() {
        // Only the API subscriptions are cancelled; the Google client and Facebook callback stay
        // as they are until the next attachView.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    /*------------------------------- FB LOGIN FLOW STARTS -------------------------------*/

    private void initializeFBLoginSDK() {
        // A new CallbackManager is made on each attach and registered with the shared
        // LoginManager; results reach it only through onFacebookActivityResult.
        mCallbackManager = CallbackManager.Factory.create();

        // Callback registration
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Each callback returns early when the activity is finishing, so no UI is
                    // touched after the screen is gone.
                    if (loginView.isActivityFinishing()) {
                        return;
                    }

                    AccessToken accessToken = loginResult.getAccessToken();
                    // The raw token string is sent to the backend together with the profile fields
                    // fetched below.
                    final String oAuthToken = accessToken.getToken();

                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // A null object means the Graph request failed; this is handled like
                            // an API failure, which also clears the session and Facebook token.
                            if (object == null) {
                                onFacebookLoginApiFail();
                                return;
                            }

                            String email = object.optString("email", "");
                            String firstName = object.optString("first_name", "");
                            String lastName = object.optString("last_name", "");

                            // Only id, name and email are requested, so first_name and last_name
                            // usually fall back to empty strings and the split fills them. For
                            // "Ann Marie Lee", first is "Ann" and last is "Marie", and the third
                            // word is dropped; a one-word name leaves both as they were.
                            String name = object.optString("name");
                            String splitArr[] = name.split("\\s+");
                            if (splitArr.length > 1) {
                                firstName = splitArr[0];
                                lastName = splitArr[1];
                            }

                            String id = object.optString("id", "");
                            // Builds the profile picture URI for this id at 500 by 500.
                            String dpUrl = ImageRequest.getProfilePictureUri(id, 500, 500).toString();

                            loginView.sendUserNameToMoEngage(firstName, lastName);
                            callFacebookLoginApi(id, oAuthToken, email, dpUrl);
                        }
                    });
                    // The fields parameter limits the Graph response to id, name and email.
                    Bundle parameter = new Bundle();
                    parameter.putString("fields", "id,name,email");
                    request.setParameters(parameter);

                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    if (loginView.isActivityFinishing()) {
                        return;
                    }

                    // A cancel is shown to the user and also logged as a failed Facebook login.
                    loginView.showToast(R.string.facebook_login_cancel);

                    recordFacebookLoginError("Facebook SDK onCancel", "Facebook SDK onCancel");
                    loginView.hideProgressDialog();
                }

                @Override
                public void onError(FacebookException error) {
                    if (loginView.isActivityFinishing()) {
                        return;
                    }

                    loginView.showToast(R.string.facebook_login_fail);

                    // The full stack trace goes to the log file and the exception message to the
                    // failed-login event.
                    recordFacebookLoginError(StringUtils.buildStackTraceString(error.getStackTrace()),
                            "Facebook SDK onError: " + error.getMessage());
                    loginView.hideProgressDialog();
                }
            });
    }

    @Override
    public void logInWithFacebook() {
        // With no connection, a toast is shown and no progress dialog or SDK call starts.
        if (!networkUtils.isConnected()) {
            loginView.showToast(R.string.internet_error);
            return;
        }
        loginView.showProgressDialog("Signing in with Facebook. Please wait.");
        // The view context is cast to Activity, so the view must be an Activity. The result comes
        // back through onFacebookActivityResult into the registered callback.
        LoginManager.getInstance().logInWithReadPermissions((Activity) loginView.getViewContext(), Arrays.asList("public_profile", "email", "user_friends"));
    }

    @Override
    public void logOutFromFacebook() {
        // Clears only the SDK's static token and profile.
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.setCurrentAccessToken(null);
        }
        Profile.setCurrentProfile(null);
    }

    @Override
    public void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            // Until attachView has created the manager, results are dropped.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void callFacebookLoginApi(@NonNull String id,
                                         @NonNull String oAuthToken,
                                         @NonNull String email,
                                         @NonNull String dpUrl) {

        // delete existing subscriptions
        if (_subscriptions != null) {
            // Unsubscribing the old container cancels any earlier in-flight request, so only the
            // latest login response reaches processLoginResponse.
            _subscriptions.unsubscribe();
            _subscriptions = null;
        }

        // create fresh subscriptions
        _subscriptions = new CompositeSubscription();

        // City, location and street address from the stored geolocation go with the Facebook
        // identity; the request runs on the IO scheduler and its result is handled on the main
        // thread.
        Subscription subscription = usersApi.loginWithFB(id, oAuthToken, email, dpUrl,
                geoLocationPreferences.getCity(),
                geoLocationPreferences.getLocation(),
                geoLocationPreferences.getStreetAddress(),
                false)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse loginResponse) {
                        // Success enters the shared completion flow, labelled "facebook" for event
                        // logging.
                        processLoginResponse(loginResponse, "facebook");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loginView.isActivityFinishing()) {
                            return;
                        }

                        AppLog.w(TAG, throwable);

                        // The session and Facebook token are reset before the failure is recorded.
                        onFacebookLoginApiFail();

                        recordFacebookLoginError(StringUtils.buildStackTraceString(throwable.getStackTrace()),
                                "Facebook Login API Error: " + throwable.getMessage());
                    }
                });
        _subscriptions.add(subscription);
    }

    /**
     * Shared by the Graph failure and the API error paths: hides progress, shows the failure
     * toast, clears any stored session and drops the Facebook token.
     */
    private void onFacebookLoginApiFail() {
        loginView.hideProgressDialog();
        loginView.showToast(R.string.facebook_login_fail);
        if (preferenceHandler.isUserLoggedIn()) {
            preferenceHandler.clearUserCredentialsAndSettings();
            loginView.clearCrashlyticsUserInfo();
        }
        logOutFromFacebook();
    }

    private void recordFacebookLoginError(@NonNull String stackTrace, @NonNull String crashlyticsExceptionString) {
        // Writes the stack trace to the app log file and sends a failed "facebook" login event
        // carrying the message.
        appLog.writeToFile(stackTrace);
        loginView.sendLoginEvent("facebook", false, crashlyticsExceptionString);

    }

    /*------------------------------- FB LOGIN FLOW ENDS -------------------------------*/


    /*------------------------------- GOOGLE LOGIN FLOW STARTS -------------------------------*/

    private void recordGoogleLoginError(@NonNull String stackTrace, @NonNull String crashlyticsExceptionString) {
        // Same as the Facebook recorder but sends the event under "google".
        appLog.writeToFile(stackTrace);
        loginView.sendLoginEvent("google", false, crashlyticsExceptionString);
    }

    @Override
    public void loginWithGoogle() {
        if (!networkUtils.isConnected()) {
            loginView.showToast(R.string.internet_error);
            return;
        }

        // The client is null until attachView has asked the view to create it.
        if (googleApiClient == null) {
            AppLog.i(TAG, "GoogleApiClient is null");
            return;
        }

        int status = checkGooglePlayServicesAvailability();
        // Disconnecting first and setting the flag before connect makes the new connection count
        // as a sign-in attempt in onConnected and onConnectionFailed.
        if (status == ConnectionResult.SUCCESS) {
            googleApiClient.disconnect();
            googleSignInRequested = true;

            googleApiClient.connect();
            // The view starts the sign-in intent; its result comes back through onConnected.
            loginView.startGoogleSignInIntent(googleApiClient);
        } else {
            // The ConnectionResult is built only to get a readable description of the status for
            // the log file.
            ConnectionResult result = new ConnectionResult(status, null);
            recordGoogleLoginError(result.toString(), "Google Play Services Availability Error. Status Code: " + status);
            loginView.showGoogleApiAvailabilityError(status);
        }
    }

    /**
     * Checks Google Play Services availability through the view
     * @return the connection status code
     */
    private int checkGooglePlayServicesAvailability() {
        // The availability check lives in the view, which holds the context it needs.
        return loginView.checkGooglePlayServicesAvailability();
    }

    @Override
    public void logOutFromGoogle() {
        if (googleApiClient == null) {
            AppLog.e(TAG, "GoogleApiClient is null");
            return;
        }

        // Only a connected client can clear its default account; it is then disconnected, and a
        // plain client just logs the state.
        if (googleApiClient.isConnected()) {
            googleApiClient.clearDefaultAccountAndReconnect();
            googleApiClient.disconnect();
        } else {
            AppLog.e(TAG, "GoogleApiClient is not connected");
        }

        // The flag is reset before reconnecting, so callbacks from this reconnect are ignored.
        googleSignInRequested = false;
        googleApiClient.connect();
    }

    @Override
    public void disconnectGoogleApiClient() {
        // Does nothing if the client was never created or is already disconnected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void setGoogleLoginIntentInProgress(boolean googleLoginIntentInProgress) {
        this.googleLoginIntentInProgress = googleLoginIntentInProgress;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (loginView.isActivityFinishing()) {
            return;
        }

        // With no resolution the attempt ends here: progress is hidden, the failure is recorded
        // and the view shows the error for the code.
        if (!connectionResult.hasResolution()) {
            loginView.hideProgressDialog();
            // show the localized error dialog.
            int errorCode = connectionResult.getErrorCode();
            recordGoogleLoginError(new ConnectionResult(errorCode, null).toString(),
                    "Google Play Services Connection Error. Status Code: " + errorCode);
            loginView.showGooglePlayServicesError(errorCode);
            return;
        }

        // Otherwise, continue resolving the error
        if (googleLoginIntentInProgress) {
            // A resolution is already on screen, so repeated failure callbacks are ignored.
            return;
        }

        // The resolution intent is started only for a sign-in the user asked for; a failure of the
        // background reconnect just resets the client.
        if (googleSignInRequested) {
            try {
                googleLoginIntentInProgress = true;
                loginView.startIntentSenderForGoogleLogin(connectionResult.getResolution().getIntentSender());
                loginView.showProgressDialog("Signing in with Google. Please Wait");
            } catch (IntentSender.SendIntentException e) {
                recordGoogleLoginError(StringUtils.buildStackTraceString(e.getStackTrace()),
                        "Google Play Services IntentSender Error: " + e.getMessage());
                googleLoginIntentInProgress = false;
                loginView.hideProgressDialog();
                logOutFromGoogle();
            }
        } else {
            loginView.hideProgressDialog();
            logOutFromGoogle();
        }
    }

    @Override
    public void onConnected(GoogleSignInResult result) {
        if (loginView.isActivityFinishing()) {
            return;
        }

        // Connections the user did not ask to sign in with, such as the reconnect made during
        // logout, are ignored.
        if (!googleSignInRequested) {
            return;
        }

        if (result == null) {
            onGoogleApiClientError();
            return;
        }

        // A result with no account is recorded and handled like any other client error.
        final GoogleSignInAccount account = result.getSignInAccount();
        if (account == null) {
            recordGoogleLoginError("Google Play Services Connection Error. getCurrentPerson is null",
                    "Google Play Services Connection Error. getCurrentPerson is null");
            onGoogleApiClientError();
            return;
        }

        // Get user's information
        final String googleId = account.getId();
        final String email = account.getEmail();
        final Uri uri = account.getPhotoUrl();

        String dpUrl = "";
        if (uri != null) {
            dpUrl = uri.toString();
        }
        if (dpUrl.contains("?")) {
            dpUrl = dpUrl.substring(0, dpUrl.indexOf("?")) + "?sz=500";
        } else {
            dpUrl += "?sz=500";
        }
        final String photoUrl = dpUrl;

        loginView.sendUserNameToMoEngage(account.getGivenName(), account.getFamilyName());

        //load id token
        getOauthToken(account).subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String tokenString) {
                        // The account's ID token is sent as the OAuth token along with the id,
                        // email and sized photo URL.
                        callGoogleLoginApi(googleId, tokenString, email, photoUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure to get the token is only recorded.
                        recordGoogleLoginError(StringUtils.buildStackTraceString(throwable.getStackTrace()),
                                throwable.getMessage());
                    }
                });
    }

    /**
     * Shared reset for client errors: hides progress, shows the failure toast and logs out of
     * Google.
     */
    private void onGoogleApiClientError() {
        loginView.hideProgressDialog();
        loginView.showToast(R.string.google_login_fail);
        logOutFromGoogle();
    }

    @Override
    public void onConnectionSuspended(int status) {
        // Only the two documented causes are named; any other code leaves error null, so nothing
        // is recorded, but the UI is still reset.
        String error = null;
        switch(status){
            case GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED:
                error = "CAUSE_SERVICE_DISCONNECTED";
                break;
            case GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST:
                error = "CAUSE_NETWORK_LOST";
                break;
        }

        if (error != null) {
            recordGoogleLoginError("Google Play Services onConnectionSuspended. Cause: " + error,
                    "Google Play Services onConnectionSuspended. Cause: " + error);
        }

        // The cause is recorded first, even when the activity is finishing; only the UI reset is
        // skipped then.
        if (loginView.isActivityFinishing()) {
            return;
        }
        loginView.hideProgressDialog();
        loginView.showToast(R.string.internet_error);
        logOutFromGoogle();
    }

    @Override
    public void navigateToHomePage() {
        // Home is opened with an empty bundle.
        Bundle bundle = new Bundle();
        if (loginResponse != null) {
            loginResponse.getShowReferralItem();
        }
        loginView.navigateToHome(bundle);
    }

    private Observable<String> getOauthToken(final GoogleSignInAccount account) {
        // Observable.just reads the ID token when this method is called, so subscribeOn only moves
        // the emission and no work runs on the IO thread.
        return Observable.just(account.getIdToken());
    }

    private void callGoogleLoginApi(@NonNull String googleId,
                                         @NonNull String oAuthToken,
                                         @NonNull String email,
                                         @NonNull String dpUrl) {

        // delete existing subscriptions
        if (_subscriptions != null) {
            // Same replace pattern as the Facebook call: any earlier login request is cancelled.
            _subscriptions.unsubscribe();
            _subscriptions = null;
        }

        // create fresh subscriptions
        _subscriptions = new CompositeSubscription();

        Subscription subscription = usersApi.loginWithGoogle(googleId, oAuthToken, email, dpUrl,
                geoLocationPreferences.getCity(),
                geoLocationPreferences.getLocation(),
                geoLocationPreferences.getStreetAddress(),
                false)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse loginResponse) {
                        // Success enters the shared completion flow, labelled "google".
                        processLoginResponse(loginResponse, "google");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loginView.isActivityFinishing()) {
                            return;
                        }

                        AppLog.w(TAG, throwable);

                        // The session and Google state are reset before the failure is recorded.
                        onGoogleLoginFail(R.string.google_login_fail);

                        recordGoogleLoginError(StringUtils.buildStackTraceString(throwable.getStackTrace()),
                                "Google Login API Error: " + throwable.getMessage());
                    }
                });
        _subscriptions.add(subscription);
    }

    @Override
    public void callFbOtpLogin(@NonNull final String mobile, @NonNull final String otp) {
        // delete existing subscriptions
        if (_subscriptions != null) {
            // Mobile OTP login runs in two steps: this call returns a guid, then
            // onLoginVerification trades the code and guid for a LoginResponse. Pending requests
            // are cancelled before the network check.
            _subscriptions.unsubscribe();
            _subscriptions = null;
        }

        if (!networkUtils.isConnected()) {
            loginView.showToast(R.string.internet_error);
            return;
        }

        // create fresh subscriptions
        _subscriptions = new CompositeSubscription();

        loginView.showProgressDialog("Please Wait...");
        // The progress dialog stays up until the verification step or an error path hides it.
        Subscription subscription = usersApi.loginWithFbOtp(mobile, otp, false)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        try {
                            // Expects a response shaped like {"data":{"guid":...}}; a missing key
                            // throws JSONException, which hides progress, and an empty guid ends
                            // the flow here.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String guid = data.getString("guid");
                            if (!StringUtils.isNullOrEmpty(guid)) {
                                onLoginVerification(guid, mobile, otp, false);
                            }
                        } catch (JSONException e) {
                            loginView.hideProgressDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loginView.isActivityFinishing()) {
                            return;
                        }

                        loginView.hideProgressDialog();

                        AppLog.w(TAG, throwable);

                        // An API error with display text is shown through the String overload,
                        // which also clears the session and Google state, and it is not recorded;
                        // other errors get the generic toast and are recorded as mobile login
                        // errors.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                            if (apiThrowable.getErrorDisplay() != null) {
                                onGoogleLoginFail(apiThrowable.getErrorDisplay());
                            }
                            return;
                        }
                        onGoogleLoginFail(R.string.google_login_fail);

                        recordGoogleLoginError(StringUtils.buildStackTraceString(throwable.getStackTrace()),
                                "Mobile Login API Error: " + throwable.getMessage());

                    }
                });
        _subscriptions.add(subscription);
    }

    /**
     * String overload, used for server-supplied error text; otherwise it matches the resource
     * version.
     */
    private void onGoogleLoginFail(String message) {
        loginView.hideProgressDialog();
        loginView.showToast(message);
        if (preferenceHandler.isUserLoggedIn()) {
            preferenceHandler.clearUserCredentialsAndSettings();
            loginView.clearCrashlyticsUserInfo();
        }
        logOutFromGoogle();
    }

    private void onLoginVerification(String guid, String number, String verificationCode, boolean isLogin){
        // With no guid, only a toast is shown and no request is made.
        if(guid==null||guid.isEmpty()){
            loginView.showToast("Something went wrong");
        }
        else{
            if (!networkUtils.isConnected()) {
                loginView.showToast("Unable To Connect. Please check your network connection");
                return;
            }
            final String mobileNumber = verificationCode;
            // The verification code and guid are exchanged for a LoginResponse; isLogin is passed
            // through unchanged.
            Subscription subscription = usersApi.loginViaOTP(verificationCode, guid,isLogin).
                    subscribeOn(rxSchedulersHook.getIOScheduler())
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribe(new Subscriber<LoginResponse>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted runs after onNext, so this verified flag overrides the
                            // one saveUserInformation wrote from the response.
                            preferenceHandler.saveUserMobileNumber(mobileNumber);
                            preferenceHandler.setUserNumberVerified(true);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            loginView.hideProgressDialog();
                            // API errors show their own display text if they have any; every other
                            // error gets the invalid-code message.
                            if (throwable instanceof ELAPIThrowable) {
                                ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                                if (apiThrowable.getErrorDisplay() != null) {
                                    loginView.showToast(apiThrowable.getErrorDisplay());
                                }
                                return;
                            }
                            loginView.showToast("Incorrect Validation Code Provided. Please provide valid code or request new verification code");
                        }

                        @Override
                        public void onNext(LoginResponse loginResponse) {
                            loginView.hideProgressDialog();

                            // A non-null response enters the shared completion flow, labelled
                            // "mobile".
                            if(loginResponse != null){
                                processLoginResponse(loginResponse,loginType);
                            }
                            else
                                loginView.showToast("We were unable to complete your request. Pleasemake sure that you have entered a valid number");
                        }
                    });
            // Added to the container that callFbOtpLogin created for this flow.
            _subscriptions.add(subscription);
        }
    }

    /**
     * Resource overload of the failure handler: hides progress, shows the toast, clears any stored
     * session and resets Google.
     */
    private void onGoogleLoginFail(@StringRes int message) {
        loginView.hideProgressDialog();
        loginView.showToast(message);
        if (preferenceHandler.isUserLoggedIn()) {
            preferenceHandler.clearUserCredentialsAndSettings();
            loginView.clearCrashlyticsUserInfo();
        }
        logOutFromGoogle();
    }

    /*------------------------------- GOOGLE LOGIN FLOW ENDS -------------------------------*/


    /*------------------------------ LOGIN PROCESS COMPLETE FLOW BEGINS --------------------------*/

    @Override
    public void processLoginResponse(@NonNull LoginResponse loginResponse, @NonNull String loginType) {
        // Kept so the config callback in loadConfigData can finish the login with it.
        this.loginResponse = loginResponse;

        // Branch is given the backend user id as its identity, and the event logger the signup
        // date.
        Branch.getInstance().setIdentity(loginResponse.getUserId());
        eventLogger.setSignupDate(loginResponse.getSignupDate());

        // The login label is the mandatory-login message for the source. For example, source 15
        // logs the cart message text, while sources 1 and 2 have none and log "default_login".
        String label = "default_login";
        int resId = getMandatoryLoginMessageResId(source);
        if (resId != 0) {
            label = loginView.getViewContext().getString(resId);
        }
        eventLogger.logLogin(loginType, String.valueOf(source), label);


        // Written here and again in saveUserInformation; saveConfigData later overwrites it with
        // the config value.
        PreferenceHandler.getInstance().setUserOnboardingPreferencesShownServer(loginResponse.isUserOnboardingShown());


        // The user is saved first; the screen only moves on once the config response has been
        // handled.
        saveUserInformation(loginResponse);
        loadConfigData();
    }

    private void completeLoginProcess(@NonNull LoginResponse loginResponse) {
        // Runs on the main thread from the config callback, after the user has been saved.
        loginView.hideProgressDialog();

        // With a stored location, a one-time PinCodeWorker is queued to run once the device has a
        // network connection; without one, the view starts its location service.
        if (geoLocationPreferences.getLocation() != null) {

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build();

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PinCodeWorker.class)
                    .setConstraints(constraints).build();

            WorkManager.getInstance().enqueue(workRequest);
        } else {
            loginView.startLocationService();
        }

        // A new user is sent to edit profile with the same return and URI options, after the guest
        // and new-user flags are cleared.
        if (loginResponse.isNewUser()) {              //New Login

            loginView.sendLoginEventToFB();

            preferenceHandler.setGuestLoggedIn(false);
            preferenceHandler.setIsNewUser(false);
            loginView.navigateToEditProfile(loginResponse, sendBackResults, navigateToUri, navigationUri, false);
        } else {                                      //Login

            loginView.startTabsService();

            loginView.sendUniqueIdToMoEngage(loginResponse.getUserId());
            loginView.sendUserInfoToMoEngage(loginResponse);

            // An existing user goes back to the caller with an empty bundle when results were
            // requested, else to the URI if one was requested and given, else to onboarding or
            // home.
            if (sendBackResults) {
                Bundle bundle = new Bundle();
                loginView.returnResults(bundle);
            } else {
                if (navigateToUri && navigationUri != null) {
                    loginView.navigateToUri(navigationUri);
                } else {
                    Bundle bundle = new Bundle();

                    // Onboarding is shown only when the response carries a referral item that
                    // should not be shown, the user is logged in, and neither the server nor the
                    // local onboarding flag is set.
                    if (loginResponse.getShowReferralItem() != null && !loginResponse.getShowReferralItem().shouldBeShown()) {
                        Log.v("server",String.valueOf(preferenceHandler.getUserOnboardingPreferencesShownLocal()));
                        Log.v("local",String.valueOf(preferenceHandler.getUserOnboardingPreferencesShownServer()));
                        if (preferenceHandler.isUserLoggedIn()
                                && !preferenceHandler.getUserOnboardingPreferencesShownServer()
                                && !preferenceHandler.getUserOnboardingPreferencesShownLocal()) {
                            loginView.navigateToUserOnBoarding(preferenceHandler.getUserId());
                            return;
                        }
                    }
                    loginView.navigateToHome(bundle);
                }

            }
        }
    }

    /*---------------------------------- UTIL METHODS --------------------------------*/

    /**
     * Saves the user profile locally. The information is used in all API calls
     * so it is very important to store them locally.
     * @param loginResponse {@link LoginResponse}
     */
    private void saveUserInformation(@NonNull LoginResponse loginResponse) {
        // Copies the identity, profile and account flags from the response into preferences.
        preferenceHandler.setLoginKey(loginResponse.getLoginKey());
        preferenceHandler.setUserId(loginResponse.getUserId());
        preferenceHandler.setUserEmail(loginResponse.getEmail());
        preferenceHandler.setUserName(loginResponse.getUsername());
        preferenceHandler.setUserGender(loginResponse.getUserGender());
        preferenceHandler.setUserImageUrl(loginResponse.getDisplayPicture());
        preferenceHandler.setIsNewUser(loginResponse.isNewUser());
        preferenceHandler.setUserNumberVerified(loginResponse.isMobileNumberVerified());
        preferenceHandler.setSalesAgentJoined(loginResponse.isJoinedSalesPartner());
        preferenceHandler.saveBradaliaCredits(loginResponse.getBradaliaCredits());
        PreferenceHandler.getInstance().setUserOnboardingPreferencesShownServer(loginResponse.isUserOnboardingShown());



        // A login made with the referral box checked hides that option from now on.
        if (isReferralChecked) {
            preferenceHandler.setLoginReferralOptionShown(false);
        }
        preferenceHandler.setGuestLoggedIn(false);

        // Attaches user id, name and email to crash reports.
        loginView.setCrashlyticsUserInfo(loginResponse.getUserId(),
                loginResponse.getUsername(),
                loginResponse.getEmail());
    }

    @Override
    public void onSignupCancel() {
        // Full reset after a cancelled signup: stored session, Facebook token and Google account.
        if (preferenceHandler.isUserLoggedIn()) {
            preferenceHandler.clearUserCredentialsAndSettings();
            loginView.clearCrashlyticsUserInfo();
        }
        logOutFromFacebook();
        logOutFromGoogle();
    }

    @Override
    public void skipLogin() {
        // Marks the user as a guest and opens home with a null bundle.
        preferenceHandler.setGuestLoggedIn(true);
        loginView.navigateToHome(null);
    }

    @Override
    public void onReferralChecked(boolean checked) {
        // Read only when saveUserInformation runs after a successful login.
        isReferralChecked = checked;
    }


    /**
     * Loads the config data from the server, saves it and then completes the login.
     */

    private void loadConfigData(){

        // observeOn comes before flatMap, so parsing, saving and completeLoginProcess all run on
        // the main thread.
        Subscription subscription = homeFeedProvider.getConfigs()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())

                .flatMap(new Func1<JSONObject, Observable<ConfigData>>() {
                    @Override
                    public Observable<ConfigData> call(JSONObject config_json) {
                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();
                            // Only the "meta_data" object of the config response is parsed into
                            // ConfigData.
                            ConfigData data = gson.fromJson(config_json.getJSONObject("meta_data").toString(), ConfigData.class);
                            saveConfigData(data);
                            // The login finishes inside flatMap once config is saved; a JSON error
                            // also finishes it and then emits an error so the subscriber shows its
                            // message.
                            completeLoginProcess(loginResponse);
                            return Observable.just(data);
                        } catch (JSONException e) {
                            completeLoginProcess(loginResponse);
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                })
                .subscribe(new Subscriber<ConfigData>() {
                    // onCompleted unsubscribes; onNext has nothing to do because the work is done
                    // in flatMap.
                    @Override public void onCompleted() { unsubscribe(); }

                    @Override public void onError(Throwable e) {
                        loginView.showToast(e.getLocalizedMessage());
                        loginView.hideProgressDialog();
                        e.printStackTrace();
                    }

                    @Override public void onNext(ConfigData configData) {}
                });

        // Needs _subscriptions to be non-null, since it is added to the current container.
        _subscriptions.add(subscription);
    }

    /**
     * Save Configuration in Android preferences for futureuse
     *
     * @param data {@link ConfigData}
     */
    private void saveConfigData(ConfigData data) {
        // Null config saves nothing.
        if (data == null) {
            return;
        }
        preferenceHandler.setChatEnabledByBradalia(data.isChatBradaliaEnabled());
        preferenceHandler.setChatEnabledByUser(data.isIs_chat_user_enabled());
        // The config's phone verification flag overrides the one saved from the login response.
        preferenceHandler.setUserNumberVerified(data.getPhone().isIs_verified());

        ConfigData.AndroidBean androidConfig = data.getAndroid();
        preferenceHandler.setGroupsEnabled(androidConfig.isGroups_enabled());
        preferenceHandler.setLooksEnabled(androidConfig.isLooks_enabled());
        preferenceHandler.setExploreGroupsUrl(androidConfig.getExplore_groups_uri());
        preferenceHandler.saveSupportStartTime(androidConfig.getSupport_start_time());
        preferenceHandler.saveSupportEndTime(androidConfig.getSupport_end_time());
        preferenceHandler.saveFaqEnable(androidConfig.isFreshchat_faq_enabled());
        preferenceHandler.saveFaqLink(androidConfig.getFreshchat_faq_deeplink());
        preferenceHandler.saveConversationEnable(androidConfig.isFreshchat_chat_enabled());
        preferenceHandler.saveConversationLink(androidConfig.getFreshchat_chat_deeplink());
        preferenceHandler.saveSoldCount(data.getSold_count());
        preferenceHandler.setProductPageAboutEnabled(androidConfig.isProduct_seller_about_enabled());
        preferenceHandler.setProductPageSellerFeedbackEnabled(androidConfig.isProduct_seller_rating_enabled());
        preferenceHandler.setAskSellerEnabled(androidConfig.isProduct_askseller_enabled());


        // An empty number keeps any number already stored.
        String mobile = data.getPhone().getNumber();

        if (!StringUtils.isNullOrEmpty(mobile)) {
            preferenceHandler.saveUserMobileNumber(mobile);
        }

        // The sell tutorial id and carousel values are saved only when they are not empty.
        ConfigData.CarouselBean.SellBean sell = data.getCarousel().getSell();
        ConfigData.CarouselBean.StoreBean store = data.getCarousel().getStore();
        String tutorialId = data.getSell_tutorial().get_id();

        if (!StringUtils.isNullOrEmpty(tutorialId)) {
            preferenceHandler.saveSellCarouselInfoId(tutorialId);
        }
        if (!StringUtils.isNullOrEmpty(store.getUrl())) {
            preferenceHandler.saveStoreCarouselUrl(store.getUrl());
        }
        if (!StringUtils.isNullOrEmpty(sell.getUrl())) {
            preferenceHandler.saveClosetCarouselUrl(sell.getUrl());
        }
        if (!StringUtils.isNullOrEmpty(store.get_id())) {
            preferenceHandler.saveStoreId(store.get_id());
        }

        // For "shop" catalogs the count and id are saved as the store size and store id, which
        // replaces any store id from the carousel; "closet" catalogs fill the closet values; other
        // types are ignored.
        for (ConfigData.CatalogsBean catalogue : data.getCatalogs()) {
            switch (catalogue.getType()) {
                case "shop":
                    preferenceHandler.saveStoreSize(String.valueOf(catalogue.getCount()));
                    preferenceHandler.saveStoreId(catalogue.get_id());
                    break;
                case "closet":
                    preferenceHandler.saveClosetSize(String.valueOf(catalogue.getCount()));
                    preferenceHandler.saveClosetId(catalogue.get_id());
                    break;
            }
        }

        // The onboarding flag from config replaces the one saved from the login response.
        this.preferenceHandler.setUserOnboardingPreferencesShownServer(data.isUser_onboarding_shown());
        this.preferenceHandler.saveShipmentSelectedMethod(data.getPickup_method());
        this.preferenceHandler.saveCheckoutChatEnable(androidConfig.isFreshchat_checkout_chat_enabled());
        this.preferenceHandler.saveCheckoutChatLink(androidConfig.getFreshchat_checkout_deeplink());
        this.preferenceHandler.saveSearchText(androidConfig.getSearch_text());
        this.preferenceHandler.saveShowSearchButton(androidConfig.isShow_search_bar());
        this.preferenceHandler.saveNotificationCount(data.getNotification_count());
    }

    /**
     * Maps a login source code to the message explaining why login is needed
     * @return the message resource, or 0 when the source needs none
     */
    @StringRes
    private int getMandatoryLoginMessageResId(int source) {
        // Stays 0 for codes with no message, such as 1, 2 or 29, and callers check for 0 before
        // using it; 24 and 25 both map to the phone-verification message.
        int resId = 0;

        switch (source) {
            case 15:
                resId = R.string.login_message_cart;
                break;

            case 14:
                resId = R.string.login_message_chat;
                break;

            case 10:
                resId = R.string.login_message_comment;
                break;

            case 9:
                resId = R.string.login_message_follow;
                break;

            case 6:
                resId = R.string.login_message_followings;
                break;

            case 17:
                resId = R.string.login_message_invite_users;
                break;

            case 30:
                resId = R.string.join_sales_partner_login_text;
                break;

            case 8:
                resId = R.string.login_message_like;
                break;

            case 3:
                resId = R.string.login_message_my_closet;
                break;

            case 19:
                resId = R.string.login_message_my_followers;
                break;

            case 20:
                resId = R.string.login_message_my_following;
                break;

            case 21:
                resId = R.string.login_message_my_friends;
                break;

            case 28:
                resId = R.string.login_message_deeplink;
                break;

            case 22:
                resId = R.string.login_message_my_history;
                break;

            case 5:
                resId = R.string.login_message_liked_products;
                break;

            case 23:
                resId = R.string.login_message_my_store;
                break;

            case 13:
                resId = R.string.login_message_notifications;
                break;

            case 4:
                resId = R.string.login_message_track_orders;
                break;

            case 24:
                resId = R.string.login_message_phone_verification;
                break;

            case 18:
                resId = R.string.login_message_schedule_pickup;
                break;

            case 16:
                resId = R.string.login_message_sell;
                break;

            case 11:
                resId = R.string.login_message_buy_now;
                break;

            case 12:
                resId = R.string.login_message_add_to_cart;
                break;

            case 7:
                resId = R.string.login_message_wallet;
                break;

            case 25:
                resId = R.string.login_message_phone_verification;
                break;

            case 26:
                resId = R.string.login_message_group_join;
                break;

            case 27:
                resId = R.string.login_message_group_invite;
                break;
        }

        return resId;
    }

    /*---------------------------- END OF UTIL METHODS -------------------------------*/

}
