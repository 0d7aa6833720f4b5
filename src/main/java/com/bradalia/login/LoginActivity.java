/*
 * Drives the login screen: it builds its own dependency graph, binds views and hands the launching
 * Intent extras to the injected presenter, which calls back into the LoginView methods here to
 * show progress, navigate or report events. Skip, Facebook and Google clicks forward to the
 * presenter, while the phone button opens a verification screen and may ask for SMS read
 * permission. Screens launched from here report back through onActivityResult, keyed by request
 * code, and the results are routed to the presenter or used to finish with a result. The presenter
 * is attached in onCreate, its Google client is disconnected in onStop and the presenter is
 * detached in onDestroy.
 */
package com.bradalia.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GetLocationDataService;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.login.dagger.DaggerLoginComponent;
import com.bradalia.login.dagger.LoginViewModule;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.login.models.api.LoginProviderModule;
import com.bradalia.login.presenters.LoginPresenter;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.profile.models.ShowReferralItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.hometabs.GetHomeTabsService;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.moe.pushlibrary.MoEHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the listener for Google API client connection callbacks,
 * which it relays to the presenter.
 */
public class LoginActivity extends BaseActivity implements LoginView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @Inject LoginPresenter presenter;
    @Inject GeoLocationPreferences geoLocationPreferences;
    @BindView(R.id.welcome_textview) TextView welcomeTextView;
    @BindView(R.id.skip_textview) TextView skipTextView;
    @BindView(R.id.info_textview) TextView infoTextView;
    @BindView(R.id.mobile_login_textview) TextView mobileLoginText;
    @BindView(R.id.tnc_checkbox_text) TextView tncCheckboxText;

//  Google Sign In
    public static final int RC_SIGN_IN = 1800;

    /**
     * Set by initializeGoogleSdk and auto-managed by this activity's lifecycle; it stays null
     * until that method runs.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Built on the first showProgressDialog call and reused afterwards, so it is still null if
     * hideProgressDialog runs before anything was shown.
     */
    private MaterialDialog mProgressDialog;
    @Inject AppLog appLog;

    private String TAG = LoginActivity.class.getSimpleName();

    /**
     * Builds the launch extras that onCreate hands unchanged to presenter.attachView; these keys
     * are the contract between callers and the presenter.
     */
    public static Bundle getExtras(int loginSource, boolean showSkipButton, boolean isForResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_source", loginSource);
        bundle.putBoolean("show_skip_button", showSkipButton);
        bundle.putBoolean("return_results", isForResult);
        return bundle;
    }

    /**
     * @param uriToNavigate after successful login
     */
    public static Bundle getExtrasForDeeplinkLogin(int loginSource, Uri uriToNavigate) {
        // Forces both the skip button and result return off, and stores the target uri as a
        // Parcelable under uri with navigate_to_uri set to true.
        Bundle bundle = new Bundle();
        bundle.putInt("login_source", loginSource);
        bundle.putBoolean("show_skip_button", false);
        bundle.putBoolean("return_results", false);
        bundle.putParcelable("uri", uriToNavigate);
        bundle.putBoolean("navigate_to_uri", true);
        return bundle;
    }

    /**
     * Carries the onboarding timing and slide count along with a fixed login_source, and always
     * turns the skip button on.
     */
    public static Bundle getExtrasForFromOnboarding(float secondsElapsed, int slideCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_source", 2);
        bundle.putFloat("secondsElapsed", secondsElapsed);
        bundle.putInt("slidesCount", slideCount);
        bundle.putBoolean("show_skip_button", true);
        bundle.putBoolean("return_results", false);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On devices flagged as low memory, a garbage collection is requested before the layout is
        // inflated.
        if (isLowMemoryDevice()) {
            System.gc();
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Injection must finish before attachView below, because presenter is only set by
        // setupComponent; views are bound first so any view calls the presenter makes find their
        // fields set.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        presenter.attachView(getIntent().getExtras());

        // The terms text opens the privacy page in the in-app web view, passing login as the
        // source tag.
        tncCheckboxText.setOnClickListener(view -> {
            startActivity(WebViewActivity.getIntent(LoginActivity.this, "https://shop.example/privacy", "login"));
        });

        // Runs after injection because it reads geoLocationPreferences.
        startLocationService();
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Builds the login graph on top of the app-wide component, giving this activity to
        // LoginViewModule, then fills the @Inject fields through inject.
        DaggerLoginComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .geoLocationModule(new GeoLocationModule())
                .loginProviderModule(new LoginProviderModule())
                .loginViewModule(new LoginViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // presenter is null if injection never ran, so the lifecycle hooks check it first.
        if (presenter != null) {
            presenter.disconnectGoogleApiClient();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * @param requestCode
     * 1 - result of google play services error resolution
     * 2 - result of google plus login activity
     * 4 - result of signup
     * 6 - result of mobile verification activity
     * 10 - result of user onboarding
     * RC_SIGN_IN - result of google sign in
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code belongs to the screen that produced the result; any code not matched
        // here falls through to the presenter's Facebook result handler.
        switch (requestCode) {
            case 10:
                // After user onboarding the flow goes home, whatever the result code is.
                presenter.navigateToHomePage();
                break;

            case RC_SIGN_IN: {
                // Decodes the Google sign-in result from the returned Intent and passes it to the
                // presenter.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
                break;
            }

            case 1:
                if (presenter == null) return;
                // This is the result of the Play Services error dialog opened by
                // showGoogleApiAvailabilityError with request code 1; on RESULT_OK the Google
                // login is retried.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.loginWithGoogle();
                } else {
                    recordLoginError("Google Play Services Activity Error. Result Code: " + resultCode);
                }
                break;

            case 2:
                if (presenter == null) return;
                // Clears the in-progress flag for the intent launched by
                // startIntentSenderForGoogleLogin before either outcome is handled; on failure the
                // progress dialog is hidden and the Google session is signed out.
                presenter.setGoogleLoginIntentInProgress(false);
                if (resultCode == Activity.RESULT_OK) {
                    presenter.loginWithGoogle();
                } else {
                    hideProgressDialog();
                    recordLoginError("Google Plus Login Activity Error. Result Code: " + resultCode);
                    presenter.logOutFromGoogle();
                }
                break;

            case 4:
                if (presenter == null) return;
                // On RESULT_CANCELED only the cancel hook runs. Only RESULT_OK passes data back
                // to the caller and closes; any other code does nothing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.onSignupCancel();
                    return;
                }

                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    supportFinishAfterTransition();
                }
                break;

            case 6:
                // Phone verification returns its LoginResponse under the response extra; without a
                // data Intent nothing is processed.
                if (data == null) return;
                LoginResponse loginResponse = data.getParcelableExtra("response");

                // The phone login is processed like any other login, with phone as the medium.
                presenter.processLoginResponse(loginResponse, "phone");
                break;

            default:
                if (presenter != null) {
                    presenter.onFacebookActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     *
     * @param result result of google login attempt
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // The presenter receives the result through its own onConnected overload, not through the
        // empty GoogleApiClient callback of the same name in this class.
        presenter.onConnected(result);
    }

    @Override
    public void onFatalError() {
        AppLog.e(TAG, "onFatalError");
        // Finishes without setting a result, so a caller waiting for one gets RESULT_CANCELED
        // unless a result was set earlier.
        supportFinishAfterTransition();
    }

    @Override
    public void showProgressDialog(String message) {
        // Nothing is shown while the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isActivityFinishing()) {
            return;
        }

        if (mProgressDialog == null) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
            // a login runs.
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        DialogUtils.showProgressDialog(mProgressDialog, message);
    }

    @Override
    public void hideProgressDialog() {
        if (!isActivityFinishing())
            DialogUtils.hideProgressDialog(mProgressDialog);
    }

    @Override
    public void startIntentSenderForGoogleLogin(IntentSender intentSender) throws IntentSender.SendIntentException {
        // Request code 2 ties this launch to case 2 in onActivityResult; the fill-in Intent is
        // null and all flag values are zero.
        startIntentSenderForResult(intentSender, 2, null, 0, 0, 0);
    }

    @Override
    public void navigateToEditProfile(@NonNull LoginResponse loginResponse, boolean returnResults,
                                      boolean navigateToUri, @Nullable Uri uri, boolean closeActivityAfterSuccess) {
        // The order of checks matters. A referral item that exists but should not be shown beats
        // every other case and opens user onboarding. Otherwise a caller expecting results gets
        // RESULT_OK, then a deeplink uri is opened, and home is the fallback. Example: with a null
        // item, returnResults false, navigateToUri true and a uri set, navigateToUri runs.
        ShowReferralItem item = loginResponse.getShowReferralItem();
        if (item != null && !item.shouldBeShown()) {
            navigateToUserOnBoarding(PreferenceHandler.getInstance().getUserId());
        } else if (returnResults) {
            setResultAsOkAndFinish(new Bundle());
        } else if (navigateToUri && uri != null) {
            navigateToUri(uri);
        } else {
            navigateToHome(new Bundle());
        }
    }

    @Override
    public void navigateToHome(@Nullable Bundle bundle) {


        Map<String, String> userMap = new HashMap<>();
        if (PreferenceHandler.getInstance().isGuestLoggedIn()) {
            userMap.put("Identity", "guest-" + PreferenceHandler.getInstance().getDeviceId());
        }

        Intent intent = new Intent(LoginActivity.this, HomeMainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on home
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void returnResults(@Nullable Bundle bundle) {
        // Copies any bundle into an empty Intent and returns it with RESULT_OK, as
        // setResultAsOkAndFinish does.
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        supportFinishAfterTransition();
    }

    @Override
    public void navigateToUri(@NonNull Uri uri) {
        // Delegates to the three-argument overload with a null first argument and the login source
        // tag, then closes this screen.
        navigateToUri(null, uri, "login");
        supportFinishAfterTransition();
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    @Override
    public void sendLoginEventToFB() {
        sendFBEvent("fb_mobile_complete_registration", null);
    }

    @Override
    public void sendLoginEvent(@NonNull String loginMedium, boolean isSuccess, @Nullable String errorMessage) {

        try {
            JSONObject attributes = new JSONObject();
            attributes.put("login_method", loginMedium);

            // KK gives hours 00-11 followed by an AM/PM marker, so 14:05 on a given day formats as
            // the day, the full month name, the year and 02:05 PM.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy KK:mm aa");
            attributes.put("login_timestamp", sdf.format(new Date()));

            if(isSuccess){
                attributes.put("result", "success");
            }else {
                attributes.put("result", "failure");
                // A failure carries a log entry only when the message is non-empty.
                if(!StringUtils.isNullOrEmpty(errorMessage)) {
                    attributes.put("log", errorMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int checkGooglePlayServicesAvailability() {
        // Returns the Play Services status code for this device, which is ConnectionResult.SUCCESS
        // when the services are usable.
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this);
    }

    @Override
    public void showGoogleApiAvailabilityError(int resultCode) {
        // Request code 1 sends the resolution result to case 1 of onActivityResult, which retries
        // Google login on RESULT_OK.
        GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 1)
                .show();
    }

    @Override
    public void showGooglePlayServicesError(int statusCode) {
        GooglePlayServicesUtil.getErrorDialog(statusCode, this, 0).show();
    }

    private boolean mShowedRationaleOnce = false;

    /**
     * The dialog is not cancelable, so the user must pick a button: yes requests READ_SMS with the
     * given code, and no only explains that the code must be typed in by hand.
     */
    private void showRationaleSMSDialog(CharSequence title, @StringRes int content, final int requestCode) {
        mShowedRationaleOnce = true;
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> requestPermission(new String[]{Manifest.permission.READ_SMS},requestCode))
                .onNegative((dialog, which) -> {
                    showToast("Automatic Verification will not work. Please manually enter the code");
                }).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 16:
                // The permission counts as granted only when exactly one result came back and it
                // is granted; an empty array, which Android returns for an interrupted request,
                // counts as a denial.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (presenter != null) {
                        presenter.loginWithGoogle();
                    }
                } else {
                    AppLog.e(TAG, "Write permission not granted");
                    ToastUtils.showLongToast("App needs to access your Google Account. You may sign in with Facebook");
                }
                break;

            case 18:
                // Code 18 comes from askForReadSmsPermission, which onMobileLoginClicked calls after
                // opening the verification screen; that screen is still running, so nothing more opens.
                break;
            default:
        }
    }

    @Override
    public void showWelcomeMessage(boolean show) {
        welcomeTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSkipButton(boolean show) {
        skipTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInfoMessage(boolean show) {
        infoTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInfoMessage(@StringRes int messageResId) {
        infoTextView.setText(messageResId);
    }

    @Override
    public void setInfoMessage(String message) {
        infoTextView.setText(message);
    }

    @Override
    public void showToast(int stringResId) {
        ToastUtils.showShortToast(stringResId);
    }

    @Override
    public void setCrashlyticsUserInfo(String userId, String userName, String email) {
        // Pushes the user identity into the app's crash-reporting fields; clearCrashlyticsUserInfo
        // removes it again.
        BradaliaApp app = BradaliaApp.get(this);
        app.setCrashlyticsUserId(userId);
        app.setCrashlyticsUserName(userName);
        app.setCrashlyticsUserEmail(email);
    }

    @Override
    public void clearCrashlyticsUserInfo() {
        BradaliaApp.get(this).clearCrashlyticsUserInfo();
    }

    @Override
    public void startGoogleSignInIntent(GoogleApiClient googleApiClient) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result comes back under RC_SIGN_IN and is decoded in onActivityResult.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public GoogleApiClient initializeGoogleSdk() {
        // Asks for profile, email, id and an ID token tied to the client_id string resource.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .requestId()
                .requestIdToken(getResources().getString(R.string.client_id))
                .build();

        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // unresolved connection failures to onConnectionFailed in this class.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        return googleApiClient;
    }

    @Override
    public void sendUniqueIdToMoEngage(String userId) {
        MoEHelper.getInstance(getApplicationContext()).setAlias(userId);
    }

    @Override
    public void sendUserInfoToMoEngage(LoginResponse loginResponse) {
        MoEHelper moEHelper = MoEHelper.getInstance(getApplicationContext());

        // Email is set only when present, while the full name is always sent, even if it is null.
        if (!StringUtils.isNullOrEmpty(loginResponse.getEmail())) {
            moEHelper.setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", loginResponse.getEmail());
        }

        moEHelper.setFullName(loginResponse.getUsername());
    }

    @Override
    public void sendUserNameToMoEngage(String firstName, String lastName) {
        MoEHelper moEHelper = MoEHelper.getInstance(getApplicationContext());
        moEHelper.setFirstName(firstName);
        moEHelper.setLastName(lastName);
    }

    private void recordLoginError(@NonNull String logMesage) {
        // Writes the message to the file log and records a failed google login event with the
        // message as its log text.
        appLog.writeToFile(logMesage);
        sendLoginEvent("google", false, logMesage);
    }

// ============================================================
//  UI Events
// ============================================================

    @OnClick(R.id.skip_textview)
    void onSkipClicked() {
        if (presenter != null) {
            presenter.skipLogin();
        }
    }

    @OnClick(R.id.facebook_textview)
    void onFacebookClicked() {
        if (presenter != null) {
            presenter.logInWithFacebook();
        }
    }

    @OnClick(R.id.google_textview)
    void onGoogleClicked() {
        if (presenter != null) {
            // Signs out of any earlier Google session before starting a new login.
            presenter.logOutFromGoogle();
            presenter.loginWithGoogle();
        }
    }

    @OnClick(R.id.mobile_login_textview)
    void onMobileLoginClicked() {
        // The verification screen opens first with request code 6, and its LoginResponse comes
        // back in case 6; the SMS permission prompt appears over it only when READ_SMS is missing.
        Intent intent = MobileVerificationNewActivity.getIntent(this, null, false, "login");
        startActivityForResult(intent, 6);

        if (!hasReadSmsPermission()) {
            askForReadSmsPermission(true);
        }
    }

    public void askForReadSmsPermission(boolean checkForRationale) {

        // With checkForRationale true, the rationale dialog is shown when Android asks for one;
        // otherwise the method calls itself with false to request the permission directly. Both
        // request paths use code 18.
        if (checkForRationale) {

            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS);
            if (showRationale) {
                showSmsPermissionRationaleDialog();
            } else {
                askForReadSmsPermission(false);
            }
        } else {
            requestPermission(new String[]{Manifest.permission.READ_SMS}, 18);
        }
    }

    private void requestPermission(String permissions[], int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public boolean hasReadSmsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public void showSmsPermissionRationaleDialog() {
        showRationaleSMSDialog("Read SMS Permission", R.string.read_sms_permission_rationale, 18);
    }


    @OnCheckedChanged(R.id.referral_checkbox)
    void onReferralChecked(boolean isChecked) {
        if (presenter != null) {
            presenter.onReferralChecked(isChecked);
        }
    }

    /**
     * GoogleApiClient Callbacks
     * ===========================================================
     */

    @Override
    public void onConnectionSuspended(int i) {
        // These Google client callbacks are relayed unchanged and, unlike the click handlers, do
        // not check presenter for null.
        presenter.onConnectionSuspended(i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        presenter.onConnectionFailed(connectionResult);
    }

    @Override
    public void startTabsService() {
        startService(new Intent(LoginActivity.this, GetHomeTabsService.class));
    }

    @Override
    public void navigateToUserOnBoarding(String userId) {
        Intent userOnBoardingIntent = UserOnBoardingActivity.getIntent(this,
                "user_onboarding", "profile", userId, "profile");
        // Onboarding returns under request code 10, which onActivityResult turns into navigation
        // home.
        startActivityForResult(userOnBoardingIntent, 10);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void showReferralCheckbox(boolean show) {

    }

    @Override
    public void startLocationService() {
        // The location service starts only when no city is stored; a null city and an empty one
        // both trigger it.
        if (StringUtils.isNullOrEmpty(geoLocationPreferences.getCity())) {
            AppLog.d(TAG, "geo location unavailable. start service");
            startService(new Intent(LoginActivity.this, GetLocationDataService.class));
        }
    }

    public void setResultAsOkAndFinish(@Nullable Bundle bundle) {
        Intent returnIntent = new Intent();
        if (bundle != null) {
            returnIntent.putExtras(bundle);
        }

        setResult(Activity.RESULT_OK, returnIntent);
        supportFinishAfterTransition();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
