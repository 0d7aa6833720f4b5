/*
 * Drives the splash screen's startup. It either reuses a stored login key or registers the device
 * with the backend, then hands navigation back to the view. attachView must run before
 * loadSessionNecessaryData, because that method reads the fallback URL list from preferences and
 * uses the subscriptions and handler that attachView creates. Registration fetches the push token
 * and calls the token provider; on each failure it resubscribes against a randomly chosen fallback
 * host until the attempt budget is spent. On success the response is written to preferences, the
 * session and the event logger before navigation or an update prompt, and detachView cancels
 * pending work.
 */
package com.bradalia.main.presenters;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.main.SplashView;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.DeviceRegistrationItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.PinCodeWorker;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;

import io.socket.client.Url;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashPresenterImpl implements SplashPresenter {

    private final String TAG = "SplashPresenterImpl";
    /**
     * Milliseconds the registration result is delayed before it reaches the main-thread handlers.
     */
    private static final int BASE_DELAY = 20;

    private ELSession session;
    private SplashView mSplashView;
    private AuthTokenProvider authTokenProvider;
    private PreferenceHandler preferenceHandler;
    private long startTime;
    private CompositeSubscription _subscriptions;
    private Handler handler;
    private ELEventLogger eventLogger;
    private String installReferrerData;
    private NetworkUtils networkUtils;
    /**
     * Registration attempts started so far; it is incremented when each attempt subscribes and
     * reset by loadSessionNecessaryData.
     */
    private int retryCount;
    private int retryUrlCount;
    /**
     * Primary base URL read from preferences; it is restored into FlavorConstants when all
     * attempts fail.
     */
    private String mainUrl;
    /**
     * Hosts not yet tried, parsed from the stored fallback list; each retry removes the host that
     * was just used.
     */
    List<String> fallbackHosts;
    /**
     * Maps each fallback host to the scheme its URL was stored with.
     */
    private Map<String, String> fallbackProtocols = new HashMap<>();
    /**
     * Push token cached after the first lookup, so retries and getServiceData reuse it.
     */
    private String gcmToken;
    private static final int INCREASING_DELAY = 20000;
    /**
     * Attempt budget, shared by all instances because it is static. loadSessionNecessaryData sets
     * it to the number of fallback entries plus one, so 2 fallbacks give 3 attempts; an unparsable
     * list leaves the previous value.
     */
    private static int MAX_RETRY_COUNT = 4;

    public SplashPresenterImpl(SplashView splashView,
                               AuthTokenProvider authTokenProvider,
                               PreferenceHandler preferenceHandler,
                               ELSession session,
                               ELEventLogger eventLogger,
                               NetworkUtils networkUtils) {

        this.mSplashView = splashView;
        this.eventLogger = eventLogger;
        this.authTokenProvider = authTokenProvider;
        this.preferenceHandler = preferenceHandler;
        this.session = session;
        this.networkUtils = networkUtils;
    }

    @Override
    public void attachView(@Nullable String installReferrerData) {
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so
        // a fresh one is needed after detachView.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }
        this.startTime = System.currentTimeMillis();
        this.installReferrerData = installReferrerData;
        // The Handler binds to the calling thread's looper; getServiceData posts the delayed
        // navigation on it.
        this.handler = new Handler();
    }

    @Override
    public void detachView() {
        // Cancels any in-flight registration, then removes the navigation that getServiceData may
        // have posted with a delay.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
        if (handler != null) {
            handler.removeCallbacks(navigationRunnable);
        }
    }

    /**
     * Runs one registration attempt; its error handler calls back in here, so the attempts form a
     * chain bounded by MAX_RETRY_COUNT.
     */
    private void registerDevice(String url, List<String> fallbackUrls) {

        // Budget spent: hide progress, show the error dialog and put the primary URL back. With
        // MAX_RETRY_COUNT 3, the call made after the third failure lands here.
        if (retryCount >= MAX_RETRY_COUNT) {
            mSplashView.showProgressBar(false);
            mSplashView.showAppErrorDialog();
            FlavorConstants.setBaseUrl(mainUrl);
            return;
        }

        // Only retries show the progress bar; the first attempt runs without it.
        if (retryCount >= 1) {
            mSplashView.showProgressBar(true);
        }

        // Read on each attempt, so the referrer is sent only until a response confirms it.
        boolean shouldSendReferrer =  !preferenceHandler.isInstallReferrerDataSent();

        String salesAgentUtm = preferenceHandler.getSalesAgentUtm("utm");
        String salesAgentReferralLink = preferenceHandler.getSalesAgentReferralLink();

        Subscription subscription = getGCMToken()
                .doOnNext(gcmToken -> {
                    if (!StringUtils.isNullOrEmpty(gcmToken)) {
                        preferenceHandler.setGCMToken(gcmToken);

                        if (BaseActivity.isFreshChatInitiated) {
                            mSplashView.initiateFreshChatGCM(gcmToken);
                        }
                        /* register the gcm token with the facebook client */
                        AppEventsLogger.setPushNotificationsRegistrationId(gcmToken);
                        AppLog.d(TAG, "registered fb push");
                    }
                })
                .flatMap(new Func1<String, Observable<DeviceRegistrationItem>>() {
                    @Override
                    public Observable<DeviceRegistrationItem> call(String gcmToken) {
                        // Referrer data is passed only while it has not been marked sent;
                        // otherwise null goes out.
                        return authTokenProvider.registerDevice(gcmToken, (shouldSendReferrer ? installReferrerData : null), salesAgentReferralLink);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The counter rises on subscription, before the request, so the first
                        // attempt leaves it at 1 and keeps the current base URL.
                        retryCount++;
                        // From the second attempt on, drop the host just used and switch to a
                        // random remaining one. For example, a current host "a" with fallbacks [a,
                        // b, c] removes "a", then picks "b" or "c".
                        if (retryCount > 1) {
                            String oldHost = "";
                            try {
                                oldHost = Url.parse(FlavorConstants.getBaseUrl()).getHost();
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            Iterator<String> iterator = fallbackHosts.iterator();
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                if (next.equalsIgnoreCase(oldHost)) {
                                    iterator.remove();
                                }
                            }

                            // Once every host has been tried, the base URL is left as it was for
                            // this attempt.
                            if (!fallbackHosts.isEmpty()) {
                                Random random = new Random();
                                int i = random.nextInt(fallbackHosts.size());
                                String host = fallbackHosts.get(i);
                                String protocol = fallbackProtocols.get(host);
                                if (StringUtils.isNullOrEmpty(protocol)) {
                                    // Hosts without a recorded scheme use https.
                                    protocol = "https";
                                }
                                FlavorConstants.setBaseUrl(protocol + "://" + host);
                            }
                        }
                    }
                })
                .delay(BASE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<DeviceRegistrationItem>() {
                    @Override
                    public void call(DeviceRegistrationItem registrationItem) {
                        //sales_agent
                        List<String> referrals = registrationItem.getReferrals();
                        // Sales-agent status: if the stored link and UTM both exist and the
                        // response lists referrals, a case-insensitive match marks the status sent
                        // and clears both values. With no referrals, or a missing link or UTM, the
                        // flag is reset to false. A non-empty list with no match leaves the flag
                        // unchanged.
                        if ((!StringUtils.isNullOrEmpty(salesAgentReferralLink) && !StringUtils.isNullOrEmpty(salesAgentUtm))) {
                            if((referrals != null && !referrals.isEmpty())) {
                                for (String utm:referrals) {
                                    if (utm.equalsIgnoreCase(salesAgentUtm)) {
                                        Log.d("sales_agent splash", "sales agent registered");
                                        preferenceHandler.setUtmSalesAgentStatusSent(true);
                                        preferenceHandler.setSalesAgentUtm("");
                                        preferenceHandler.setSalesAgentReferralLink("");
                                    }
                                }
                            } else {
                                preferenceHandler.setUtmSalesAgentStatusSent(false);
                            }
                        } else {
                            preferenceHandler.setUtmSalesAgentStatusSent(false);
                        }

                        preferenceHandler.setDeviceId(registrationItem.getDeviceId());

                        // Marked sent only when non-empty referrer data actually went out with
                        // this request.
                        if (shouldSendReferrer) {
                            if (!StringUtils.isNullOrEmpty(installReferrerData)) {
                                preferenceHandler.setInstallReferrerDataSent(true);
                            }
                        }
                    }
                })
                .subscribe(new Action1<DeviceRegistrationItem>() {
                    @Override
                    public void call(DeviceRegistrationItem registrationItem) {

                        // This may be a fallback host chosen during retries; saving it makes later
                        // reads of the preference point there.
                        String newBaseUrl = FlavorConstants.getBaseUrl();

                        preferenceHandler.setBaseUrl(newBaseUrl);
                        preferenceHandler.setDeviceId(registrationItem.getDeviceId());

                        // A logged-in user's key is kept; otherwise the device token becomes the
                        // login key. The guest key below is always refreshed.
                        if (!preferenceHandler.isUserLoggedIn()) {
                            preferenceHandler.setLoginKey(registrationItem.getAuthToken());
                        }

                        ////// set guest login key
                        preferenceHandler.setGuestLoginKey(registrationItem.getAuthToken());
                        preferenceHandler.setGuestLoginAllowed(registrationItem.isGuestLoginAllowed());

                        ////// set base urls locally
                        if (registrationItem.getUrls() != null) {
                            // Each returned key and URL pair is saved under its own key,
                            // overwriting earlier values.
                            for (DeviceRegistrationItem.ApiUrl item : registrationItem.getUrls()) {
                                preferenceHandler.saveString(item.getKey(), item.getUrl());
                            }
                        }

                        eventLogger.setJoiningDate(registrationItem.getJoiningDate());
                        eventLogger.setTestGroup(registrationItem.getTestGroup());

                        updateSession(registrationItem);

                        // When the view handles an update prompt, navigation stops here.
                        if (mSplashView.checkForUpdate(registrationItem)) {
                            return;
                        }

                        proceedWithNavigation(startTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error, including one from the token lookup, starts the next attempt;
                        // the budget check at the top ends the chain.
                        AppLog.w(TAG,"", throwable);
                        registerDevice("", new ArrayList<>());
                    }
                });
        // Added so detachView can cancel this attempt.
        _subscriptions.add(subscription);
    }

    /**
     * Compares the hosts of the current base URL and mainUrl, ignoring case.
     */
    private boolean isUrlBaseUrl() {
        URL baseUrlParsed = null;
        URL mainUrlParsed = null;
        try {
            baseUrlParsed = Url.parse(FlavorConstants.getBaseUrl());
            mainUrlParsed = Url.parse(mainUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return baseUrlParsed.getHost().equalsIgnoreCase(mainUrlParsed.getHost());
    }

    private void updateSession(DeviceRegistrationItem registrationItem) {
        // Only positive versions are applied; zero or less leaves the session's values untouched.
        if (registrationItem.getLatestVersion() > 0) {
            session.setLatestAvailableVersion(registrationItem.getLatestVersion());
        }

        if (registrationItem.getMinVersion() > 0) {
            session.setBlockingVersion(registrationItem.getMinVersion());
        }
    }
    
    /**
     * Starts user-bound work for logged-in users, then starts the parameter service and lets the
     * view navigate.
     */
    private void proceedWithNavigation(long startTime) {

        if (preferenceHandler.isUserLoggedIn()) {
            mSplashView.startTabsService();

            // Schedules one PinCodeWorker run, which WorkManager holds until a network connection
            // exists. This happens only when the pincode is not marked serviceable and a user id
            // is stored.
            if (!preferenceHandler.IsPincodeServicable() &&
                    !StringUtils.isNullOrEmpty(preferenceHandler.getUserId())) {
                OneTimeWorkRequest pinCodeWorkRequest =
                        new OneTimeWorkRequest.Builder(PinCodeWorker.class)
                                .setConstraints(new Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build())
                                .build();
                WorkManager.getInstance().enqueue(pinCodeWorkRequest);
            }
        }
        mSplashView.startParamService();

        mSplashView.proceedWithNavigation();
    }

    @Override
    public void loadSessionNecessaryData() {
        // Resets retry state so a repeated call starts a fresh attempt chain.
        retryCount = 0;
        fallbackHosts = new ArrayList<>();
        fallbackProtocols = new HashMap<>();

        mainUrl = preferenceHandler.getMainUrl();
        String fallbackUrls = preferenceHandler.getFallBack();

        // Each entry that parses adds its host and scheme. Entries that fail to parse are skipped
        // but still count toward MAX_RETRY_COUNT.
        try {
            JSONArray jsonArray = new JSONArray(fallbackUrls);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    URL fallbackUrl = Url.parse(jsonArray.getString(i));
                    String host = fallbackUrl.getHost();
                    fallbackHosts.add(host);
                    fallbackProtocols.put(host, fallbackUrl.getProtocol());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            MAX_RETRY_COUNT = jsonArray.length() + 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSplashView.showProgressBar(false);
        // With no connection nothing is requested; the view shows its connection error instead.
        if (!networkUtils.isConnected()) {
            mSplashView.showConnectionErrorDialog();
            return;
        }

        // A stored login key skips registration and takes the platform-service path; without one,
        // the device is registered.
        if (!StringUtils.isNullOrEmpty(preferenceHandler.getLoginKey())) {
            getServiceData();
        } else {
            registerDevice("", new ArrayList<>());

        }
    }

    /**
     * Looks up the push token synchronously, the same way getGCMToken does, and hands it to the
     * platform service. It then navigates 40 ms later through navigationRunnable.
     */
    private void getServiceData() {
        boolean shouldSendReferrer =  !preferenceHandler.isInstallReferrerDataSent();

        if (StringUtils.isNullOrEmpty(gcmToken)) {
            gcmToken = FirebaseInstanceId.getInstance().getToken();
            if (gcmToken == null) {
                gcmToken = "";
            }
        }
        preferenceHandler.setGCMToken(gcmToken);

        if (BaseActivity.isFreshChatInitiated) {
            mSplashView.initiateFreshChatGCM(gcmToken);
        }

        /* register the gcm token with the facebook client */
        AppEventsLogger.setPushNotificationsRegistrationId(gcmToken);
        AppLog.d(TAG, "registered fb push");

        mSplashView.startPlatformService(gcmToken, (shouldSendReferrer ? installReferrerData : null));
        handler.postDelayed(navigationRunnable, 40L);

    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // An empty URL keeps the current base URL; navigation proceeds either way.
        if (!StringUtils.isNullOrEmpty(baseUrl)) {
            FlavorConstants.setBaseUrl(baseUrl);
        }
        proceedWithNavigation(startTime);
    }

    /**
     * Kept in a field so detachView can remove this same instance from the handler.
     */
    private Runnable navigationRunnable = new Runnable() {
        @Override
        public void run() {
            proceedWithNavigation(startTime);
        }
    };

    private Observable<String> getGCMToken() {
        // Deferred so the token is read when each attempt subscribes. The cached field is reused
        // once non-empty, and null becomes an empty string so just() always has a value to emit.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                if (StringUtils.isNullOrEmpty(gcmToken)) {
                    gcmToken = FirebaseInstanceId.getInstance().getToken();
                    if(gcmToken == null) {
                        gcmToken = "";
                    }
                }

                return Observable.just(gcmToken);
            }
        });
    }
}
