/*
 * Registers the device with the backend and copies the reply into preferences, the injected
 * session and FlavorConstants. onCreate injects the collaborators and takes the PreferenceHandler
 * singleton. onStartCommand saves the "gcm_id" and "referrer_data" extras, runs the inherited
 * doWork unless isRequestInProgress is set, then calls quit. callApi chains registerDevice, a step
 * that stores the reply, a mapping to Boolean and a recovery that calls callApi again, with
 * retryCount bounding the attempts.
 */
package com.bradalia.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.DeviceRegistrationItem;
import com.bradalia.main.platform_service_dagger.DaggerPlatformCallServiceComponent;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PlatformCallService extends SingleCallService {
    private static final String TAG = "PlatformCallService";
    /**
     * Checked against retryCount at the start of callApi; once it is reached, callApi yields false
     * without making a request.
     */
    private static int MAX_RETRY_COUNT = 4;

    @Inject
    AuthTokenProvider authTokenProvider;
    @Inject NetworkUtils networkUtils;
    @Inject ELSession session;

    /**
     * Set to true by callApi when a request starts; onStartCommand skips doWork while it is true.
     */
    private boolean isRequestInProgress = false;
    /**
     * Filled from each start intent's extras and read later when callApi registers the device. A
     * start intent without extras keeps the previous values.
     */
    private String gcmId;
    private int retryCount;
    private PreferenceHandler preferenceHandler;
    private String installReferrerData;

    @Override
    public void onCreate() {
        super.onCreate();
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        Log.v(TAG, "on create");
        preferenceHandler = PreferenceHandler.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            gcmId = bundle.getString("gcm_id");
            installReferrerData = bundle.getString("referrer_data");
        }

        if (!isRequestInProgress) {
            doWork();
        }

        Log.v(TAG, "onStartCommand");

        quit();

        return START_NOT_STICKY;
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerPlatformCallServiceComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .authTokenProviderModule(new AuthTokenProviderModule())
                .build()
                .inject(this);
    }

    /**
     * Returns null when offline, and callers, including the recovery step below, must handle that.
     * Otherwise the Observable emits true after a registration reply, or false once the retries
     * are used up.
     */
    @Override
    public Observable<Boolean> callApi() {
        if (!networkUtils.isConnected()) {
            AppLog.e(TAG, "network is not available");
            return null;
        }

        // retryCount grows once here and once in doOnError for each failed attempt. Starting from
        // zero, two failures reach 4, so the third call returns false without a request.
        if (retryCount >= MAX_RETRY_COUNT) {
            return Observable.just(false);
        }

        AppLog.d(TAG, "call api");

        isRequestInProgress = true;
        retryCount++;

        String utm = preferenceHandler.getSalesAgentUtm("utm");
        String referralLink = preferenceHandler.getSalesAgentReferralLink();

        return authTokenProvider.registerDevice(gcmId, installReferrerData, referralLink)
                .doOnNext(new Action1<DeviceRegistrationItem>() {
                    @Override
                    public void call(DeviceRegistrationItem deviceRegistrationItem) {
                        List<String> referrals = deviceRegistrationItem.getReferrals();

                        // Status is marked unsent when either stored value is empty. With both
                        // present, a case-insensitive match of utm among the returned referrals
                        // marks it sent and clears both stored values. An empty or null list marks
                        // it unsent, and a non-empty list without a match changes nothing.
                        if (StringUtils.isNullOrEmpty(referralLink) || StringUtils.isNullOrEmpty(utm)) {
                            preferenceHandler.setUtmSalesAgentStatusSent(false);
                        }
                        else {
                            if (referrals != null && !referrals.isEmpty()) {
                                for (String s : referrals) {
                                    if (s.equalsIgnoreCase(utm)) {
                                        Log.d("sales_agent", "sales agent registered");
                                        preferenceHandler.setUtmSalesAgentStatusSent(true);
                                        preferenceHandler.setSalesAgentUtm("");
                                        preferenceHandler.setSalesAgentReferralLink("");
                                    }
                                }
                            } else {
                                preferenceHandler.setUtmSalesAgentStatusSent(false);
                            }
                        }

                        //-- update preference handler with device registration stuff

                        preferenceHandler.setDeviceId(deviceRegistrationItem.getDeviceId());
                        // A logged-in user's key is kept; the reply's token replaces it only when
                        // no user is logged in, while the guest key always takes it.
                        if (!preferenceHandler.isUserLoggedIn()) {
                            preferenceHandler.setLoginKey(deviceRegistrationItem.getAuthToken());
                        }
                        preferenceHandler.setGuestLoginKey(deviceRegistrationItem.getAuthToken());
                        preferenceHandler.setGuestLoginAllowed(deviceRegistrationItem.isGuestLoginAllowed());

                        //-- update api urls
                        if (deviceRegistrationItem.getUrls() != null) {
                            for (DeviceRegistrationItem.ApiUrl apiUrl: deviceRegistrationItem.getUrls()) {
                                preferenceHandler.saveString(apiUrl.getKey(), apiUrl.getUrl());
                            }
                        }

                        // The image base URL is updated in preferences and in memory only when the
                        // reply carries a non-empty one.
                        if (!StringUtils.isNullOrEmpty(deviceRegistrationItem.getPostImageBaseUrl())) {
                            preferenceHandler.setPostImageBaseUrl(deviceRegistrationItem.getPostImageBaseUrl());
                            FlavorConstants.setPostImageBaseUrl(deviceRegistrationItem.getPostImageBaseUrl());
                        }

                        updateSession(deviceRegistrationItem);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from registerDevice and from the storing step above both pass
                        // through here before recovery, adding a second increment per failed
                        // attempt.
                        retryCount++;
                        AppLog.w(TAG, "", throwable);
                    }
                })
                .flatMap(new Func1<DeviceRegistrationItem, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DeviceRegistrationItem deviceRegistrationItem) {
                        if (deviceRegistrationItem != null) {
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        // Recovery calls callApi again, which either makes another request or
                        // returns false at the limit. When offline it returns null, so the
                        // original error is re-emitted instead.
                        Observable<Boolean> retry = callApi();
                        return retry != null ? retry : Observable.<Boolean>error(throwable);
                    }
                });
    }

    private void updateSession(DeviceRegistrationItem item) {
        // Only positive versions are applied; zero or a negative value leaves the session's stored
        // limit untouched.
        if (item.getLatestVersion() > 0) {
            session.setLatestAvailableVersion(item.getLatestVersion());
        }

        if (item.getMinVersion() > 0) {
            session.setBlockingVersion(item.getMinVersion());
        }
    }
}
