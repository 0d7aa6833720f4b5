package com.bradalia.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BuildConfig;
import com.bradalia.R;
import com.bradalia.deeplink.DeeplinkRouter;
import com.bradalia.login.LoginActivity;
import com.bradalia.login.LogoutService;
import com.bradalia.main.SplashActivity;
import com.bradalia.misc.rate_app.RateDialogFragment;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.profile.features.referral.add.EnterReferralActivity;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.TooltipUtils;
import com.bradalia.utils.UpdateDialogCallback;
import com.bradalia.utils.YouTubePlayerActivity;
import com.bradalia.utils.syncService.SyncService;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.appevents.AppEventsLogger;
import com.fenchtose.tooltip.Tooltip;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of most screens. It carries the session, the login / logout / forced-logout flows, deep-link
 * navigation through DeeplinkRouter, the update dialog, tooltips and the small helpers screens and
 * their fragments reach through a cast. The visible screen is registered on the default EventBus
 * (onStart to onStop): it starts the collection sync for the "sync" urls GetHomeTabsService posts,
 * and subclasses add their own @Subscribe methods.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private static final String TAG = "BaseActivity";

    /**
     * Set once Freshchat has been initialised in this process (splash or push).
     */
    public static boolean isFreshChatInitiated = false;

    /**
     * False only while a filter opened from a profile, closet or feed screen (not from search
     * results) is about to open SearchResultTabActivity; that screen and FilterActivity2 set it
     * back to true.
     */
    public static boolean fromSearch = true;

    protected ELSession elSession;

    /**
     * True between onPause and onResume: screens drop dialogs while paused.
     */
    protected boolean paused = false;

    private MaterialDialog forcedLogoutDialog;
    private MaterialDialog progressDialog;
    private MaterialDialog updateDialog;
    private TooltipUtils tooltipUtils;
    private Subscription tooltipSubscription;
    private View transitionView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BradaliaApp app = BradaliaApp.get(this);
        if (app.bradaliaComponent() != null) {
            elSession = app.bradaliaComponent().session();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered after the subclass's onCreate, so a subclass that registers itself there is
        // not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tooltipSubscription != null) {
            tooltipSubscription.unsubscribe();
            tooltipSubscription = null;
        }
        if (forcedLogoutDialog != null && forcedLogoutDialog.isShowing()) {
            forcedLogoutDialog.dismiss();
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        DialogUtils.hideProgressDialog(progressDialog);
        super.onDestroy();
    }

    /**
     * GetHomeTabsService found "sync" entries in the home tabs: each url's collection is fetched
     * and stored for offline use by SyncService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTabsServiceEvent(HomeTabsServiceEvent event) {
        if (event.getEvent() != HomeTabsServiceEvent.EVENT_SUCCESS) {
            return;
        }
        for (String syncUrl : event.getSyncUrls()) {
            if (!StringUtils.isNullOrEmpty(syncUrl)) {
                Intent intent = new Intent(this, SyncService.class);
                intent.putExtra("sync_url", syncUrl);
                startService(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started by navigateToForcedLogin refreshes the screen once it succeeds.
        if (requestCode == REQUEST_LOGIN_ACTIVITY && resultCode == Activity.RESULT_OK) {
            refreshOnLogin();
        }
    }

// ============================================================
//  BaseView
// ============================================================

    @Override
    public boolean isUserLoggedIn() {
        return PreferenceHandler.getInstance().isUserLoggedIn();
    }

    /**
     * Called after a successful forced login. Subclasses reload what depends on the user.
     */
    @Override
    public void refreshOnLogin() {
        AppLog.d(TAG, "refreshOnLogin: " + getClass().getSimpleName());
    }

    @Override
    public void showReferralDialog(boolean is_cart_screen, @NonNull String source) {
        Intent intent = new Intent(this, EnterReferralActivity.class);
        intent.putExtra("is_cart_screen", is_cart_screen);
        intent.putExtra("source", source);
        startActivityForResult(intent, REQUEST_CODE_VERIFY_REFERRAL);
    }

    /**
     * Logs out on the server (LogoutService, with the tokens read before they are cleared), clears
     * the local user data and restarts the app at the splash screen.
     */
    @Override
    public void performLogOut() {
        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
        Intent logoutIntent = new Intent(this, LogoutService.class);
        logoutIntent.putExtra(LogoutService.KEY_ACCESS_TOKEN, preferenceHandler.getLoginKey());
        logoutIntent.putExtra(LogoutService.KEY_PN_TOKEN, preferenceHandler.getDeviceId());
        startService(logoutIntent);

        clearUserData();

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void showLogOutConfirmationDialog() {
        if (isFinishing()) return;
        new MaterialDialog.Builder(this)
                .content(R.string.are_you_sure_you_wish_to_logout)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        performLogOut();
                    }
                })
                .show();
    }

    /**
     * Shown when the server rejects the session (401) or the user is banned. OK logs the user out.
     * Only one such dialog is shown at a time.
     */
    @Override
    public void showForcedLogOutDialog(@Nullable String message) {
        if (isFinishing()) return;
        if (forcedLogoutDialog != null && forcedLogoutDialog.isShowing()) {
            return;
        }

        String content = StringUtils.isNullOrEmpty(message) ? getString(R.string.forced_logout_content) : message;
        forcedLogoutDialog = new MaterialDialog.Builder(this)
                .content(content)
                .cancelable(false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        performLogOut();
                    }
                })
                .show();
    }

    @Override
    public void sendAnswersEvents(CustomEvent customEvent) {
        Answers.getInstance().logCustom(customEvent);
    }

    /**
     * Opens the login screen for a result; requestCode is the login source the login screen
     * reports. A successful login comes back to onActivityResult and refreshOnLogin.
     */
    @Override
    public void navigateToForcedLogin(int requestCode) {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtras(LoginActivity.getExtras(requestCode, false, true));
        startActivityForResult(loginIntent, REQUEST_LOGIN_ACTIVITY);
    }

    @Override
    public int getCartCount() {
        return elSession != null ? elSession.getCartCount() : 0;
    }

    @Override
    public void updateCartCount(int cartCount) {
        if (elSession != null) {
            elSession.setCartCount(cartCount);
        }
    }

// ============================================================
//  Session and device
// ============================================================

    public boolean isLowMemoryDevice() {
        return BradaliaApp.get(this).isLowMemoryDevice();
    }

    /**
     * Clears the stored user, the session data, the chat database and the crash-report identity.
     */
    public void clearUserData() {
        PreferenceHandler.getInstance().clearUserCredentialsAndSettings();
        if (elSession != null) {
            elSession.clearData();
        }
        BradaliaApp app = BradaliaApp.get(this);
        app.clearDatabase();
        app.clearCrashlyticsUserInfo();
    }

    /**
     * Shows the update dialog when this build is older than the blocking version (no way past it)
     * or than the latest version. Returns whether a dialog was shown.
     */
    public boolean checkForceUpdate(@Nullable String content, @Nullable final UpdateDialogCallback callback) {
        if (elSession == null || isFinishing()) {
            return false;
        }

        final int versionCode = BuildConfig.VERSION_CODE;
        String text = StringUtils.isNullOrEmpty(content) ? getString(R.string.update_app_content) : content;

        if (versionCode < elSession.getBlockingVersion()) {
            updateDialog = new MaterialDialog.Builder(this)
                    .content(text)
                    .cancelable(false)
                    .autoDismiss(false)
                    .positiveText(R.string.update)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (callback != null) callback.onUpdateClicked();
                            openPlayStore();
                        }
                    })
                    .show();
            return true;
        }

        final int latest = elSession.getLatestAvailableVersion();
        final android.content.SharedPreferences prefs = getSharedPreferences("update_dialog", MODE_PRIVATE);
        if (versionCode < latest && prefs.getInt("dont_show_version", 0) < latest) {
            updateDialog = new MaterialDialog.Builder(this)
                    .content(text)
                    .cancelable(false)
                    .positiveText(R.string.update)
                    .negativeText(R.string.remind_me_later)
                    .neutralText(R.string.dont_show_again)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (callback != null) callback.onUpdateClicked();
                            openPlayStore();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (callback != null) callback.onRemindLaterClicked();
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            prefs.edit().putInt("dont_show_version", latest).apply();
                            if (callback != null) callback.onDontShowClicked();
                        }
                    })
                    .show();
            return true;
        }

        return false;
    }

// ============================================================
//  Navigation
// ============================================================

    /**
     * Routes the uri through DeeplinkRouter to its screen (http links the router does not know open
     * in the web view). With a transition view the screen opens with a shared-element transition.
     */
    public void navigateToUri(@Nullable View view, @Nullable Uri uri, @NonNull String source) {
        if (uri == null) {
            return;
        }

        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
        DeeplinkRouter router = new DeeplinkRouter(this);
        DeeplinkRouter.DeepLink deepLink = router.route(uri, preferenceHandler.isUserLoggedIn(),
                preferenceHandler.getUserId());
        if (deepLink == null) {
            AppLog.e(TAG, "no route for " + uri);
            return;
        }

        Intent intent;
        Class<?> activityClass = deepLink.getRoutingActivity();
        if (activityClass != null) {
            intent = new Intent(this, activityClass);
            if (deepLink.getUri() != null) {
                intent.setData(deepLink.getUri());
            }
            if (activityClass == LoginActivity.class) {
                intent.putExtras(LoginActivity.getExtrasForDeeplinkLogin(deepLink.getDestination(), uri));
            }
        } else if (deepLink.getAction() != null && deepLink.getUri() != null) {
            intent = new Intent(deepLink.getAction(), deepLink.getUri());
        } else {
            return;
        }
        intent.putExtra("source", source);

        try {
            if (view != null && ViewCompat.getTransitionName(view) != null) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this, view, ViewCompat.getTransitionName(view));
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "no activity for " + uri, e);
        }
    }

    public void openWebView(@NonNull String url, @NonNull String source) {
        startActivity(WebViewActivity.getIntent(this, url, source));
    }

    public void navigateToFAQ(@NonNull String source) {
        navigateToUri(null, Uri.parse(getString(R.string.deeplink_scheme) + "://" + getString(R.string.deeplink_faq)), source);
    }

    public void navigateToBLOG(@NonNull String source) {
        openWebView(getString(R.string.blog_url), source);
    }

    public void showYoutubeVideo(@NonNull String videoId, int startTime, @NonNull String source,
                                 @Nullable View transitionView) {
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        intent.putExtra(YouTubePlayerActivity.YOUTUBE_VIDEO_ID, videoId);
        intent.putExtra(YouTubePlayerActivity.VIDEO_START_TIME, startTime);
        intent.putExtra("source", source);
        if (transitionView != null) {
            ViewCompat.setTransitionName(transitionView, YouTubePlayerActivity.TRANSITION_KEY);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this, transitionView, YouTubePlayerActivity.TRANSITION_KEY);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!isIntentCallabale(intent)) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "openPlayStore", e);
        }
    }

    /**
     * Whether some installed app can handle the intent.
     */
    public boolean isIntentCallabale(@NonNull Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

// ============================================================
//  Dialogs
// ============================================================

    /**
     * A non-cancelable progress dialog with the message; a second call only changes the message.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        DialogUtils.showProgressDialog(progressDialog, message);
    }

    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(progressDialog);
    }

    /**
     * Shows the rate-the-app sheet when it is due (RateDialogFragment keeps when it was last
     * answered). Returns whether it is shown.
     */
    public boolean showRateAppDialogIfNeeded(@Nullable String rateDialogContent) {
        if (isFinishing() || paused) {
            return false;
        }
        RateDialogFragment rateDialog = new RateDialogFragment();
        if (rateDialog.showDialogFrag(getApplicationContext())) {
            rateDialog.show(getSupportFragmentManager(), "rate_app_dialog");
            return true;
        }
        return false;
    }

    /**
     * Tells a seller that sold items wait for a pickup, with a button to schedule it.
     */
    public void showSchedulePickupDialog() {
        if (isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .content(R.string.schedule_pickup_pending_content)
                .positiveText(R.string.schedule_now)
                .negativeText(R.string.later)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        navigateToUri(null, Uri.parse(getString(R.string.deeplink_scheme) + "://"
                                + getString(R.string.deeplink_schedule_pickup)), "schedule_pickup_dialog");
                    }
                })
                .show();
    }

// ============================================================
//  Analytics
// ============================================================

    public void sendFBEvent(@NonNull String event, @Nullable Bundle parameters) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        if (parameters != null) {
            logger.logEvent(event, parameters);
        } else {
            logger.logEvent(event);
        }
    }

    /**
     * The ad-conversion tracker is not part of this build: the conversions are only logged.
     */
    public void sendAdWordsPurchaseEvent(@Nullable String orderId) {
        AppLog.d(TAG, "purchase conversion: " + orderId);
    }

    public void sendAdwordBuyKnowEvent(@Nullable String orderId) {
        AppLog.d(TAG, "buy now conversion: " + orderId);
    }

    public void addAppIndexAction(@NonNull Action action) {
        FirebaseUserActions.getInstance().start(action);
    }

    public void endAppIndexAction(@NonNull Action action) {
        FirebaseUserActions.getInstance().end(action);
    }

// ============================================================
//  Helpers
// ============================================================

    /**
     * Cancels the notification whose id the launching bundle carries ("notification_id").
     */
    public void cancelNotificationFromBundle(@Nullable Bundle bundle) {
        if (bundle == null) return;
        int notificationId = bundle.getInt("notification_id", 0);
        if (notificationId != 0) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Creates the app's folder on external storage ("Bradalia") where pictures are written.
     */
    public void makeDirectories() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Bradalia");
        if (!dir.exists() && !dir.mkdirs()) {
            AppLog.e(TAG, "could not create " + dir);
        }
    }

    /**
     * Ends the transitions still running in the activity's window, so the transition framework
     * keeps no reference to its views after it is destroyed.
     */
    public static void clearRunningTransitions(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getWindow() != null) {
            View decorView = activity.getWindow().peekDecorView();
            if (decorView instanceof ViewGroup) {
                TransitionManager.endTransitions((ViewGroup) decorView);
            }
        }
    }

    protected TooltipUtils getTooltipUtils() {
        if (tooltipUtils == null) {
            tooltipUtils = new TooltipUtils(this);
        }
        return tooltipUtils;
    }

    /**
     * Returns false without scheduling anything when the key is already marked shown. Otherwise
     * the tooltip shows after 1000 ms, and the key is marked shown once it appears.
     */
    public boolean showTooltip(@NonNull final String tooltipKey, @NonNull View view,
                               @NonNull ViewGroup layoutGroup) {
        if (getTooltipUtils().isShown(tooltipKey)) {
            return false;
        }

        if (tooltipSubscription != null) {
            tooltipSubscription.unsubscribe();
        }
        tooltipSubscription = getTooltipUtils().getTooltipObservableWithDelay(tooltipKey, view, layoutGroup, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Tooltip.Builder>() {
                    @Override
                    public void call(Tooltip.Builder builder) {
                        if (builder == null || isFinishing()) return;
                        Tooltip tooltip = builder.show();
                        int elevation = getResources().getDimensionPixelOffset(
                                R.dimen.tooltip_home_screen_search_elevation);
                        ViewCompat.setElevation(tooltip, elevation);
                        getTooltipUtils().setShown(tooltipKey, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e(TAG, "tooltip", throwable);
                    }
                });
        return true;
    }

    @Nullable
    protected View getTransitionView() {
        return transitionView;
    }

    protected void setTransitionView(@Nullable View transitionView) {
        this.transitionView = transitionView;
    }

// ============================================================
//  Events posted by the background services
// ============================================================

    /**
     * Posted by GetHomeTabsService: the "sync" urls of the tabs feed, or a failure.
     */
    public static class HomeTabsServiceEvent {
        public static final int EVENT_SUCCESS = 1;
        public static final int EVENT_FAILURE = 2;

        private final int event;
        private final List<String> syncUrls;

        public static HomeTabsServiceEvent onSucess(@NonNull List<String> syncUrls) {
            return new HomeTabsServiceEvent(EVENT_SUCCESS, new ArrayList<>(syncUrls));
        }

        public static HomeTabsServiceEvent onFailure() {
            return new HomeTabsServiceEvent(EVENT_FAILURE, new ArrayList<String>());
        }

        private HomeTabsServiceEvent(int event, List<String> syncUrls) {
            this.event = event;
            this.syncUrls = syncUrls;
        }

        public int getEvent() {
            return event;
        }

        public List<String> getSyncUrls() {
            return syncUrls;
        }
    }

    /**
     * Posted by ProfileParamService once the profile params are stored, or on failure.
     */
    public static class ProfileParamEvent {
        public static final int EVENT_SUCCESS = 1;
        public static final int EVENT_FAILURE = 2;

        private final int event;

        public static ProfileParamEvent onSucess() {
            return new ProfileParamEvent(EVENT_SUCCESS);
        }

        public static ProfileParamEvent onFailure() {
            return new ProfileParamEvent(EVENT_FAILURE);
        }

        private ProfileParamEvent(int event) {
            this.event = event;
        }

        public int getEvent() {
            return event;
        }
    }

    /**
     * Posted by ActionDeeplinkService when its call is done.
     */
    public static class ActionServiceEvent {
        public static final int EVENT_SUCCESS = 1;

        private final int event;

        public static ActionServiceEvent onSucess() {
            return new ActionServiceEvent(EVENT_SUCCESS);
        }

        private ActionServiceEvent(int event) {
            this.event = event;
        }

        public int getEvent() {
            return event;
        }
    }

    /**
     * Posted by GetLocationDataService once the location is saved.
     */
    public static class LocationSavedEvent {
        public static final int EVENT_SUCCESS = 1;

        private final int event;
        private final boolean saved;

        public static LocationSavedEvent onSucess(boolean saved) {
            return new LocationSavedEvent(EVENT_SUCCESS, saved);
        }

        private LocationSavedEvent(int event, boolean saved) {
            this.event = event;
            this.saved = saved;
        }

        public int getEvent() {
            return event;
        }

        public boolean isSaved() {
            return saved;
        }
    }
}
