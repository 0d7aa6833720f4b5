package com.bradalia.login;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.BradaliaApp;
import com.bradalia.login.dagger.DaggerLogoutServiceComponent;
import com.bradalia.login.models.api.UsersApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import javax.inject.Inject;

/**
 * Logs the user out on the server (PUT logout/) in the background. The caller passes the access
 * token and the device id, read before it clears them locally, so the call still carries them. A
 * failed call is only logged: the user is logged out locally either way.
 */
public class LogoutService extends IntentService {

    private static final String TAG = "LogoutService";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_PN_TOKEN = "pn_token";

    @Inject UsersApi usersApi;

    public LogoutService() {
        super("LogoutService");
    }

    public static Intent getIntent(@NonNull Context context, @Nullable String accessToken, @Nullable String pnToken) {
        Intent intent = new Intent(context, LogoutService.class);
        intent.putExtra(KEY_ACCESS_TOKEN, accessToken);
        intent.putExtra(KEY_PN_TOKEN, pnToken);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerLogoutServiceComponent.builder()
                .bradaliaComponent(BradaliaApp.get(this).bradaliaComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null || usersApi == null) {
            return;
        }

        String accessToken = intent.getStringExtra(KEY_ACCESS_TOKEN);
        String pnToken = intent.getStringExtra(KEY_PN_TOKEN);
        if (StringUtils.isNullOrEmpty(accessToken)) {
            AppLog.d(TAG, "no access token: nothing to log out on the server");
            return;
        }

        try {
            usersApi.logout(pnToken != null ? pnToken : "", accessToken).toBlocking().first();
            AppLog.d(TAG, "logged out on the server");
        } catch (RuntimeException e) {
            AppLog.w(TAG, "logout call failed", e);
        }
    }
}
