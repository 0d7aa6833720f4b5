/*
 * Uploads one image file as a persistent, network-bound background job and reports the outcome on
 * EventBus while showing an ongoing notification. onRun shows the notification, posts the file
 * with the given headers and parses the JSON reply. On success it keeps the returned url and
 * status for a normal success event. On failure it takes an error text for a sticky failure event.
 * okHttpClient and eventBus are transient, so they are not stored with the job and must be
 * injected before it runs.
 */
package com.bradalia.chat.controllers.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.bradalia.R;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.file.CountingFileRequestBody;
import com.bradalia.base.api.file.ImageUploader;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadImagesJob extends Job {

    /**
     * Static, so it is shared by every job in the process and keeps the decrements from earlier
     * failures.
     */
    private static int MAXRETRYCOUNT = 3;
    private static final String TAG = "UploadImagesJob";


    private final String filePath;
    private final HashMap<String, String> headers;
    private String url;
    private int status;


    @Inject
    transient OkHttpClient okHttpClient;

    @Inject
    transient EventBus eventBus;
    /**
     * Default text for failure events; it is replaced when the server sends a non-empty display
     * message.
     */
    private String errorMessage = "Image Uploading error";
    private String id;
    /**
     * A fixed id, so uploads from different jobs use one notification slot, and any cancel removes
     * whichever one is showing.
     */
    private int notificationId = 924;

    public UploadImagesJob(@NonNull String filePath, @NonNull HashMap<String, String> headers, String id) {
        // Priority 100. requireNetwork holds the job until a connection exists, and persist stores
        // it so it can outlive the process.
        super(new Params(100).requireNetwork().persist());
        this.filePath = filePath;
        this.id = id;
        this.headers = headers;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Returning normally counts as a finished run, so no notification, event or retry follows.
        if(okHttpClient == null) {
            AppLog.e(TAG, "okhttp client is null");
            return;
        }

        ImageUploader imageUploader = new ImageUploader(okHttpClient, filePath, new CountingFileRequestBody.ProgressCallback() {
            @Override
            public void onProgress(float progress) {

            }
        });

        sendStartBroadcast();

        // Network and I/O exceptions propagate to shouldReRunOnThrowable while the notification is
        // still showing.
        String response = imageUploader.upload(ELAPIRequest.BASE_URL + "chats/images/latest" , headers, true).body().string();

        AppLog.d(TAG, "response: " + response);

        // A reply that is not JSON, or has no boolean "success" field, makes these calls throw
        // JSONException, which also goes through the retry path.
        JSONObject object = new JSONObject(response);
        if(!object.getBoolean("success")) {
            // When success is false, a non-empty message.display replaces errorMessage; an empty
            // one keeps the default text.
            JSONObject error = object.optJSONObject("message");
            String displayMessage = error.optString("display");
            if(!StringUtils.isNullOrEmpty(displayMessage)) {
                errorMessage = displayMessage;
            }
            sendCancelBroadcast();
            return;
        }

        JSONObject data = object.optJSONObject("data");
        url = data.optString("url");
        // The request itself succeeded here. A missing data.status reads as false and so maps to
        // EVENT_FAILURE, although the event type is still EVENT_SUCCESS.
        status = data.optBoolean("status")?ImageUpdateResponseEvent.EVENT_SUCCESS:ImageUpdateResponseEvent.EVENT_FAILURE;
        sendEndBroadcast();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        AppLog.e(TAG, "onCancel: " + cancelReason +" "+ throwable);
        // Also reached once the retry logic returns CANCEL; it clears the notification and posts
        // the failure event.
        sendCancelBroadcast();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Runs before the retry decision, so every failed run clears the notification and posts a
        // sticky failure even when a retry follows.
        sendCancelBroadcast();
        // A missing file cannot succeed on a retry, so the job is cancelled at once without
        // touching the counter.
        if(throwable instanceof FileNotFoundException) {
            return RetryConstraint.CANCEL;
        }
        MAXRETRYCOUNT--;
        // Example: with the counter at 3, the first failure lowers it to 2 and runCount 1 retries;
        // the second failure lowers it to 1, and runCount 2 is not below 1, so the job cancels.
        return runCount < MAXRETRYCOUNT ? RetryConstraint.RETRY : RetryConstraint.CANCEL;
    }

    /**
     * Only shows the upload notification and posts nothing to EventBus; without an application
     * context it does nothing.
     */
    private void sendStartBroadcast() {
        Context context = getApplicationContext();
        if(context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        showNotification(notificationManager, context);
    }

    private void showNotification(NotificationManager notificationManager, Context context) {
        // Ongoing, so the user cannot swipe it away. The bar is indeterminate, so the 100 and 40
        // values are not shown as a fraction.
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle("Updating Photo")
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);

        // setColor is only available from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }

        Notification notification = mBuilder.build();
        notificationManager.notify(notificationId, notification);
    }


    private void sendEndBroadcast() {
        Context context = getApplicationContext();
        if(context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancel(notificationId);
        ImageUpdateResponseEvent event = ImageUpdateResponseEvent.success(url, status, id);
        // Posted as a normal event, so only subscribers registered at this moment receive it.
        eventBus.post(event);
    }

    private void sendCancelBroadcast() {
        Context context = getApplicationContext();
        if(context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancel(notificationId);
        ImageUpdateResponseEvent event = ImageUpdateResponseEvent.fail(id, errorMessage, ImageUpdateResponseEvent.EVENT_FAILURE);
        // Sticky, unlike the success event, so a subscriber that registers later still receives
        // the latest failure.
        eventBus.postSticky(event);
    }

    /**
     * On success, url is set and errorMessage is null; on failure it is the reverse. status
     * carries the mapped server flag or EVENT_FAILURE.
     */
    public static class ImageUpdateResponseEvent {
        public static final int EVENT_FAILURE = 1,
                EVENT_SUCCESS = 2;

        private int event;
        private String url;
        private final String id;
        private final String errorMessage;
        private int status;


        public ImageUpdateResponseEvent(int event, String url, String id, String errorMessage, int status) {
            this.event = event;
            this.url = url;
            this.id = id;
            this.errorMessage = errorMessage;
            this.status = status;
        }

        public static ImageUpdateResponseEvent fail(String id, String errorMessage, int status) {
            return new ImageUpdateResponseEvent(EVENT_FAILURE, null, id, errorMessage, status);
        }

        public static ImageUpdateResponseEvent success(String url, int status, String id) {
            return new ImageUpdateResponseEvent(EVENT_SUCCESS, url, id, null, status);
        }

        public int getEvent() {
            return event;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public int getStatus() {
            return status;
        }
    }
}
