package com.bradalia;

import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.DeviceRegistrationItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Receives a new push token: stores it and registers the device again with it (POST platforms), so
 * the server pushes to the new token. The registration's device id and guest key are stored as on
 * launch; a logged-in user's key is kept.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Inject AuthTokenProvider authTokenProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerInstanceIDServiceComponent.builder()
                .bradaliaComponent(BradaliaApp.get(this).bradaliaComponent())
                .authTokenProviderModule(new AuthTokenProviderModule())
                .build()
                .inject(this);
    }

    @Override
    public void onTokenRefresh() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        AppLog.d(TAG, "refreshed token: " + token);
        if (StringUtils.isNullOrEmpty(token)) {
            return;
        }

        final PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
        preferenceHandler.setGCMToken(token);

        if (authTokenProvider == null) {
            return;
        }
        authTokenProvider.registerDevice(token, null, preferenceHandler.getSalesAgentReferralLink())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DeviceRegistrationItem>() {
                    @Override
                    public void onNext(DeviceRegistrationItem item) {
                        if (item == null) {
                            return;
                        }
                        preferenceHandler.setDeviceId(item.getDeviceId());
                        if (!preferenceHandler.isUserLoggedIn()) {
                            preferenceHandler.setLoginKey(item.getAuthToken());
                        }
                        preferenceHandler.setGuestLoginKey(item.getAuthToken());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.w(TAG, "device registration with the new token failed", e);
                    }
                });
    }
}
