/*
 * Startup screen that wires its dependencies, hands work to SplashPresenter and routes the user
 * onward. onCreate injects fields, binds views and queues setupPresenter on a main-thread Handler.
 * setupPresenter builds an app-open payload, performs a one-time data clear and attaches the
 * presenter. It then starts FetchUrlsService and asks the presenter to load session data. The
 * SplashView methods implemented here show progress and error dialogs, start background services,
 * check for updates and run proceedWithNavigation, which picks onboarding, login or home from
 * login and guest state. onStart separately initialises a Branch session to follow deep links.
 */
package com.bradalia.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.VersionPreferences;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GetLocationDataService;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.login.LoginActivity;
import com.bradalia.login.LoginHackActivity;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.DeviceRegistrationItem;
import com.bradalia.main.dagger.DaggerSplashComponent;
import com.bradalia.main.dagger.SplashViewModule;
import com.bradalia.main.presenters.SplashPresenter;
import com.bradalia.misc.onboarding.OnboardingActivity;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.UpdateDialogCallback;
import com.bradalia.utils.hometabs.GetHomeTabsService;
import com.bradalia.utils.param.ProfileParamService;
import com.bradalia.views.widgets.CustomProgressBar;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.FirebaseApp;
import com.moe.pushlibrary.MoEHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SplashView {

    /**
     * Read from the launch extras as the open source, and reused as the key for that value in the
     * app-open payload.
     */
    public static final String KEY_SOURCE = "source";

    @Inject
    SplashPresenter presenter;

    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.imageview)
    ImageView imageView;

    @BindView(R.id.progressbar)
    CustomProgressBar progressBar;

    @Inject PreferenceHandler preferenceHandler;
    @Inject GeoLocationPreferences geoLocationPreferences;
    @Inject AppLog appLog;
    @Inject NetworkUtils networkUtils;

    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler mHandler;
    private Bundle intentExtras;

    /**
     * Set from the "is_from_deeplink" extra; when true, navigation sets RESULT_OK and finishes
     * instead of starting another screen.
     */
    boolean isFromDeeplink;
    private final String TAG = SplashActivity.class.getSimpleName();

    //-- config file from which FetchUrlsService reads the main urls
    private static final String S3_URL = FlavorConstants.getConfigUrl();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView, so injected fields are ready for every later step.
        // ButterKnife.bind has to follow setContentView for its views to be found.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        setContentView(R.layout.activity_splash);
        FirebaseApp.initializeApp(this);
        ButterKnife.bind(this);

        mHandler = new Handler();

        if("prod".equals("hack_stage") || "prod".equals("hack_prod")) {
            proceedWithHackNavigation();
            return;
        }

        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            this.isFromDeeplink = intentExtras.getBoolean("is_from_deeplink", false);
        }

        // Presenter setup is posted 60 ms later instead of run inline, so it runs after onCreate
        // returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupPresenter();
            }
        }, 60);


        // A banned session only skips the location lookup below; setupPresenter is already queued
        // and still runs.
        if (elSession.isBanned()) {
            return;
        }

        // Location is fetched only when no city is stored and no user is logged in.
        if (StringUtils.isNullOrEmpty(geoLocationPreferences.getCity())) {
            if (!preferenceHandler.isUserLoggedIn()) {
                AppLog.d(TAG, "geo location unavailable. start service");
                //-- get location data
                startService(new Intent(this, GetLocationDataService.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, not only on the first launch.
        preferenceHandler.resetCampaign();
    }

    /**
     * attachView runs before startMainUrlsService, which ends by asking the same presenter to load
     * session data.
     */
    private void setupPresenter() {
        // A missing source, whether from no extras or no "source" extra, is passed on as null.
        if (intentExtras != null) {
            String source = intentExtras.getString(KEY_SOURCE);
            sendAppOpenEvent(source);
        } else {
            sendAppOpenEvent(null);
        }

        VersionPreferences versionPreferences = new VersionPreferences(this);
        // The flag is set after the check whether or not a user was logged in, so the clear is
        // attempted at most once while that flag stays stored.
        if (!versionPreferences.hasClearedDataOnPhpToNodeMove()) {
            AppLog.d(TAG, "need to clear data to move to node");
            if (preferenceHandler.isUserLoggedIn()) {
                AppLog.d(TAG, "user is logged in. Clear data");
                appLog.writeToFile("User is logged in. Clear data to move to node.");
                clearUserData();
            }
            versionPreferences.setClearedDataOnPhpToNodeMove(true);
        }
        appLog.writeToFile("App Splash Opened");
        presenter.attachView(preferenceHandler.getInstallReferrerData());
        startMainUrlsService();

    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerSplashComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .geoLocationModule(new GeoLocationModule())
                .splashViewModule(new SplashViewModule(this))
                .authTokenProviderModule(new AuthTokenProviderModule())
                .build()
                .inject(this);
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConnectionErrorDialog() {
        // Not cancelable, so the user must press OK. If the connection is back, the presenter
        // reloads session data; otherwise the screen closes.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .backgroundColor(0xfffafafa)
                .content(R.string.internet_error)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (networkUtils.isConnected()) {
                            if (presenter != null) {
                                presenter.loadSessionNecessaryData();
                            }
                        } else {
                            supportFinishAfterTransition();
                        }
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void showAppErrorDialog() {
        // Not cancelable; OK only closes the screen.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(R.string.app_error)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        supportFinishAfterTransition();
                    }
                })
                .build();

        dialog.show();
    }

    /**
     * Sends a logged-in user home and anyone else to LoginHackActivity, then closes the splash.
     */
    private void proceedWithHackNavigation() {
        if (preferenceHandler.isUserLoggedIn()) {
            startActivity(new Intent(this, HomeMainActivity.class));
        }
        else {
            startActivity(new Intent(this, LoginHackActivity.class));
        }

        supportFinishAfterTransition();
    }

    @Override
    public void proceedWithNavigation() {
        // guestLoggedIn is first set to the opposite of isUserLoggedIn, so the test below reduces
        // to "not logged in and guest login not allowed". A logged-out user with guests allowed
        // takes the else branch as a guest and opens home. A logged-out user with guests
        // disallowed opens onboarding or login. A logged-in user opens home with alias and name
        // set.
        if (!(preferenceHandler.isUserLoggedIn())) {
            preferenceHandler.setGuestLoggedIn(true);
        } else {
            preferenceHandler.setGuestLoggedIn(false);
        }

        MoEHelper moEHelper = MoEHelper.getInstance(getApplicationContext());

        if (!preferenceHandler.isUserLoggedIn() &&
                (!preferenceHandler.isGuestLoginAllowed() || !preferenceHandler.isGuestLoggedIn())) {
            //-- user not logged in. start login activity

            //-- set guest stuff

            moEHelper.setUniqueId("guest-" + preferenceHandler.getDeviceId());

            if (!preferenceHandler.isGuestLoginAllowed()) {
                preferenceHandler.setGuestLoggedIn(false);
            }

            // A deep-link launch returns RESULT_OK to its caller instead of opening onboarding or
            // login.
            if (isFromDeeplink) {
                setResult(RESULT_OK);
            } else {

                // Onboarding opens while IsAppOnboardingShown is false; otherwise login opens,
                // passing along whether guest login is allowed.
                if (!preferenceHandler.IsAppOnboardingShown()) {
                    Intent onboarding = new Intent(this, OnboardingActivity.class);
                    startActivity(onboarding);
                } else {
                    //-- start login activity
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtras(LoginActivity
                            .getExtras(1,
                                    preferenceHandler.isGuestLoginAllowed(), false));
                    startActivity(loginIntent);
                }
            }
            supportFinishAfterTransition();
        } else {
            if (preferenceHandler.isGuestLoggedIn()) {
                moEHelper.setUniqueId("guest-" + preferenceHandler.getDeviceId());
            }
            if (preferenceHandler.isUserLoggedIn()) {
                moEHelper.setAlias(preferenceHandler.getUserId());
                moEHelper.setFullName(preferenceHandler.getUserName());

            }

            if (isFromDeeplink) {
                setResult(RESULT_OK);
            } else {
                //-- start home page activity
                ActivityCompat.startActivity(this, new Intent(this, HomeMainActivity.class), null);
            }

            supportFinishAfterTransition();
        }
    }

    /**
     * Each start re-initialises the Branch session with the current intent's data. A referral
     * carrying a non-empty "$deeplink_path" is parsed as a Uri and handed to navigateToUri with
     * source "deeplink", while an init error is only logged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Branch branch = Branch.getInstance();

        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    try {
                        if (referringParams.has("$deeplink_path")
                                && !StringUtils.isNullOrEmpty(referringParams.getString("$deeplink_path"))) {
                            Uri uri = Uri.parse(referringParams.getString("$deeplink_path"));
                            navigateToUri(null, uri, "deeplink");
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                } else {
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * Replacing the stored intent lets the next onStart pass the new launch data to Branch instead
     * of the old data.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 is the one navigateToUserOnBoarding uses; any result code from it leads
        // home.
        switch (requestCode) {
            case 10:
                navigateToHomePage();
                break;
        }
    }

    private void navigateToHomePage() {
        ActivityCompat.startActivity(this, new Intent(this, HomeMainActivity.class), null);
        supportFinishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UrlFetchEvent event) {
    }

    /**
     * Opens user onboarding for a result with request code 10, which onActivityResult turns into a
     * move to home.
     */
    private void navigateToUserOnBoarding(String referrerId) {
        Intent intent = UserOnBoardingActivity.getIntent(this, "user_onboarding",
                "profile", referrerId, "profile");
        startActivityForResult(intent, 10);
    }

    @Override
    public boolean checkForUpdate(@NonNull DeviceRegistrationItem authTokenObj) {
        return checkForceUpdate(authTokenObj.getAppUpdateContent(), new UpdateDialogCallback() {
            @Override
            public void onDontShowClicked() {
                super.onDontShowClicked();
                proceedWithNavigation();
            }

            @Override
            public void onRemindLaterClicked() {
                super.onRemindLaterClicked();
                proceedWithNavigation();
            }
        });
    }

    @Override
    public String getGCMID() {
        return getString(R.string.gcm_sender_id);
    }

    /**
     * Closes the splash 1000 ms after the call, via the main-thread Handler.
     */
    private void closeAppWithDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                supportFinishAfterTransition();
            }
        }, 1000);
    }

    private void sendAppOpenEvent(String appOpenSource) {
        try {
            JSONObject jsonObject = new JSONObject();
            // KK is the 0-11 hour field, so half past noon is written as 00:30 PM.
            DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy KK:mm aa");
            String dateStr = dateFormat.format(new Date());
            jsonObject.put("open_timestamp", dateStr);
            // A null source makes put drop the key rather than store a null.
            jsonObject.put(KEY_SOURCE, appOpenSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ShowDialog() {
        final String[] enteredText = {""};
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Add base url")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("add shopping item", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Any entered text, even empty, goes to presenter.setBaseUrl, but only
                        // non-empty text is remembered for the next prefill.
                        String inputUrl = input.toString();
                        if (!inputUrl.isEmpty()) {
                            PreferenceHandler.getInstance().setSplashPrefilledText(inputUrl);
                        }
                        presenter.setBaseUrl(inputUrl);
                    }
                }).build();
        // The prefill prefers the last remembered entry and falls back to the current in-memory
        // base URL.
        String prefilledText = PreferenceHandler.getInstance().getSplashPrefilledText();
        if (!prefilledText.isEmpty()) {
            dialog.getInputEditText().setText(prefilledText);
        } else {
            dialog.getInputEditText().setText(FlavorConstants.getBaseUrl());
        }
        dialog.show();
    }

    @Override
    public void initiateFreshChatGCM(String gcmRegistrationID) {
        // Hands the given registration id to the Freshchat SDK as its push token.
        Freshchat.getInstance(getApplicationContext()).setPushRegistrationToken(gcmRegistrationID);
    }

    @Override
    public void startParamService() {
        startService(new Intent(this, ProfileParamService.class));
    }

    @Override
    public void startTabsService() {
        Intent intent = new Intent(this, GetHomeTabsService.class);
        startService(intent);
    }

    @Override
    public void startMainUrlsService() {
        Intent intent = new Intent(SplashActivity.this, FetchUrlsService.class);
        if (!preferenceHandler.getBaseUrl().isEmpty()) {
            FlavorConstants.setBaseUrl(preferenceHandler.getBaseUrl());
            intent.putExtra("UPDATE_ACTIVITY", false);
        } else {
            intent.putExtra("UPDATE_ACTIVITY", true);
        }
        intent.putExtra("main_urls", S3_URL);
        startService(intent);
        presenter.loadSessionNecessaryData();
    }

    @Override
    public void startPlatformService(String gcmId, String installReferrerData) {
        // The extra keys match the ones PlatformCallService.onStartCommand reads.
        Intent intent = new Intent(this, PlatformCallService.class);
        intent.putExtra("gcm_id", gcmId);
        intent.putExtra("referrer_data", installReferrerData);
        startService(intent);
    }
}
