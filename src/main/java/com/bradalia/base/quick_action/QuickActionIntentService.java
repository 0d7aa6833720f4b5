/*
 * Performs one HTTP request described by an intent's extras and reports the outcome through
 * notifications. onHandleIntent checks the intent, action and extras, fills preferenceHandler and
 * elApiFactory through setupComponent, and stops unless a user is logged in with a non-empty id.
 * It then sets notificationManager and calls doWork. doWork builds the request from url, method
 * and params, posts an ongoing progress notification, and calls the API synchronously. It then
 * replaces that notification, under the same _id, with a success or failure one built by
 * createNotification.
 */
package com.bradalia.base.quick_action;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.chat.controllers.quick_action.DaggerQuickActionComponent;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickActionIntentService extends IntentService {

    @Inject PreferenceHandler preferenceHandler;
    @Inject ElApiFactory elApiFactory;

    private static final String TAG = "QuickActionIntentService";
    private static final String WORKER_NAME = "QK_worker";

    /**
     * Timeout in milliseconds, 30 * 1000 = 30 seconds, passed to every elApiFactory request.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Assigned in onHandleIntent just before doWork; every show method dereferences it, so none of
     * them may run before that assignment.
     */
    private NotificationManager notificationManager;

    public QuickActionIntentService() {
        // IntentService names its worker thread with this, and onHandleIntent runs there one
        // queued intent at a time.
        super(WORKER_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLog.d(TAG, "handle intent: " + intent);
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        if (StringUtils.isNullOrEmpty(action)) {
            return;
        }

        AppLog.d(TAG, "action: " + action);

        Bundle extras = intent.getExtras();

        if (extras == null || extras.isEmpty()) {
            return;
        }

        // Must come before the login checks, because this is what fills preferenceHandler and
        // elApiFactory.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        if (!preferenceHandler.isUserLoggedIn()) {
            AppLog.e(TAG, "user is not logged in");
            return;
        }

        if (StringUtils.isNullOrEmpty(preferenceHandler.getUserId())) {
            AppLog.e(TAG, "user id is not available");
            return;
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            doWork(extras);
        } catch (TimeoutException te) {
            te.printStackTrace();
            // Reads the same _id and uri keys as doWork, so this failure notice replaces a
            // progress notification already shown under that id.
            showFailureNotification(extras.getInt("_id", 0), extras.getString("uri"), "Unable to perform your request");
        }

    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Builds a new component from the application component on every handled intent, with a
        // UTC date formatter and false given to ChatApiProviderModule, then injects this service's
        // fields.
        DaggerQuickActionComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .chatApiProviderModule(new ChatApiProviderModule(false, simpleDateFormat))
                .build()
                .inject(this);
    }

    private void doWork(@NonNull Bundle extras) throws TimeoutException{
        // Absent keys fall back: _id to 0, notification_message to "Please wait", and url, method,
        // params and uri to null.
        int notificationId = extras.getInt("_id", 0);
        String url = extras.getString("url", null);
        String method = extras.getString("method", null);
        String notificationMessage = extras.getString("notification_message", "Please wait");
        // Only the put and post branches use params; get and delete ignore them.
        Map<String, String> params = (Map<String, String>) extras.getSerializable("params");
        String uri = extras.getString("uri");

        ELAPIRequest request;


        if (StringUtils.isNullOrEmpty(url)) {
            AppLog.e(TAG, "invalid url: " + url);
            return;
        }

        if (StringUtils.isNullOrEmpty(method)) {
            AppLog.e(TAG, "invalid method: " + method);
            return;
        }


        // Matching uses the lower-cased method, so "POST" and "post" both choose post; any other
        // value returns before a notification appears.
        switch (method.toLowerCase()) {
            case "get":
                request = elApiFactory.get(url, TIMEOUT, null);
                break;

            case "put":
                request = elApiFactory.put(url, params, TIMEOUT, null);
                break;

            case "post":
                request = elApiFactory.post(url, params, TIMEOUT, null);
                break;

            case "delete":
                request = elApiFactory.delete(url, TIMEOUT, null);
                break;

            default:
                AppLog.e(TAG, "invalid request method: " + method);
                return;
        }

        try {
            showNotification(notificationId, notificationMessage);
            JSONObject jsonObject = ApiHandler.callApiSync(request);
            // The reply must hold an object under "message" whose own "message" string becomes the
            // success title; otherwise the JSONException leads to the failure notice.
            showSuccessNotification(notificationId, uri, jsonObject.getJSONObject("message").getString("message"));
        } catch (AuthFailureError | InterruptedException | ExecutionException | JSONException | ELAPIThrowable e) {
            e.printStackTrace();
            showFailureNotification(notificationId, uri, "Unable to perform your request");
        }
    }

    private void showNotification(int notificationId, @NonNull CharSequence charSequence) {

        // Ongoing and not auto-cancelling, so it stays until the result notification with the same
        // id replaces it; because the bar is indeterminate, the 100 and 40 values are ignored.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle(charSequence)
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);
        // setColor exists only from Lollipop (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(this, R.color.accent_color));
        }

        notificationManager.notify(notificationId, builder.build());
    }

    private void showFailureNotification(int notificationId, @Nullable String uri, @NonNull CharSequence charSequence) {
        // Uses the progress notification's id, so it replaces that notification rather than adding
        // a second one.
        notificationManager.notify(notificationId, createNotification(charSequence, uri,
                R.drawable.ic_error_white_24dp, notificationId));
    }

    private void showSuccessNotification(int notificationId, @Nullable String uri, @NonNull CharSequence charSequence) {
        notificationManager.notify(notificationId, createNotification(charSequence, uri,
                R.drawable.ic_check_white_24dp,notificationId));
    }

    @NonNull
    private Notification createNotification(@NonNull CharSequence title, @Nullable String uri,
                                            @DrawableRes int resId, int notificationId) {

        // Auto-cancels, unlike the progress notification, so a tap dismisses it.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(resId)
                .setAutoCancel(true)
                .setContentTitle(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(this, R.color.accent_color));
        }

        if (!StringUtils.isNullOrEmpty(uri)) {
            Intent intent = DeepLinkRootActivity
                    .getIntent(this, Uri.parse(uri), "push", true);
            intent.putExtra("notification_id", notificationId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adding the target's parent activities gives back navigation through them after the
            // notification opens the deep link.
            if (intent.getComponent() != null) {
                stackBuilder.addParentStack(intent.getComponent());
            }
            stackBuilder.addNextIntent(intent);
            // notificationId doubles as the PendingIntent request code, so notifications with
            // different ids keep separate intents; FLAG_UPDATE_CURRENT refreshes the extras of one
            // with the same id.
            builder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return builder.build();
    }
}
