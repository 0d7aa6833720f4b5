/*
 * Uploads a local image file in the background through the birbit job queue and reports the result
 * on an EventBus while an ongoing notification is shown. The job is created with a file path,
 * request headers and an id. It needs its transient OkHttpClient and EventBus injected before it
 * runs. onRun shows the notification, posts the file and parses the JSON reply. Then it either
 * records the server's display message and posts a sticky failure event, or reads data.url and
 * data.status and posts a plain success event. Thrown errors go through shouldReRunOnThrowable,
 * which posts a sticky failure on every call and limits retries with a static counter.
 */
package com.bradalia.looks.features.edit_look.jobs;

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

public class UploadLookImageJob extends Job {
    private static final String TAG = "UploadLookImageJob";
    private String url;
    @Inject transient OkHttpClient okHttpClient;
    @Inject transient EventBus eventBus;
    private final String filePath;
    private final HashMap<String, String> headers;
    private String id;
    private int status;

    /**
     * Default failure text, replaced by the server's non-empty message.display; it is carried in
     * every failure event this job posts.
     */
    private String errorMessage = "Image Uploading error";
    // Shared by all instances and decremented on every retry check
    private static int MAXRETRYCOUNT = 3;
    /**
     * Every instance uses this same id, so any job's start or cancel call acts on the one shared
     * notification.
     */
    private int notificationId = 924;

    public UploadLookImageJob(String filePath, HashMap<String, String> headers, String id) {
        // Priority 100; the job runs only with network access and is persisted by the queue, so
        // the transient injected fields are not stored and must be injected again.
        super(new Params(100)
                .requireNetwork()
                .persist());
        this.filePath = filePath;
        this.id = id;
        this.headers = headers;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Without an injected client the run ends here with no event posted, so a subscriber
        // waiting for a result gets none.
        if (okHttpClient == null) {
            AppLog.e(TAG, "okhttp client is null");
            return;
        }

        // Progress reports are ignored; the notification shows an indeterminate bar instead.
        ImageUploader uploader = new ImageUploader(okHttpClient, filePath,
                new CountingFileRequestBody.ProgressCallback() {
                    @Override
                    public void onProgress(float progress) {
                    }
                });

        sendStartBroadcast();
        // This local url shadows the field; the field is only set from the response further down.
        String url = ELAPIRequest.BASE_URL + "chats/images/latest";
        // Any exception thrown by the upload or by reading the body leaves onRun and goes to
        // shouldReRunOnThrowable.
        String responseString = uploader.upload(url, headers, true).body().string();

        AppLog.d(TAG, "response: " + responseString);

        JSONObject jsonObject = new JSONObject(responseString);
        // getBoolean throws when "success" is missing, so a malformed reply is handled as a thrown
        // failure.
        boolean success = jsonObject.getBoolean("success");
        if (!success) {
            JSONObject msgObj = jsonObject.optJSONObject("message");
            String displayMsg = msgObj.optString("display");
            if (!StringUtils.isNullOrEmpty(displayMsg))
                errorMessage = displayMsg;

            sendCancelBroadcast();
            return;
        }

        JSONObject dataObj = jsonObject.optJSONObject("data");
        this.url = dataObj.optString("url");

        // Maps data.status true to EVENT_SUCCESS (2) and false to EVENT_FAILURE (1); the posted
        // event's type is still EVENT_SUCCESS either way.
        status = dataObj.optBoolean("status") ? ImageUpdateResponseEvent.EVENT_SUCCESS :
                ImageUpdateResponseEvent.EVENT_FAILURE;
        sendEndBroadcast();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        AppLog.e(TAG, "onCancel: " + cancelReason + " " + throwable);
        // Posts a sticky failure whenever the queue cancels the job.
        sendCancelBroadcast();

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Runs before the retry decision, so every failed attempt hides the notification and posts
        // a failure, even one that will be retried.
        sendCancelBroadcast();
        // A missing file cannot appear on a later attempt, so the job stops at once.
        if (throwable instanceof FileNotFoundException)
            return RetryConstraint.CANCEL;

        // Example in a fresh process with the counter at 3: first failure has runCount 1 and the
        // counter becomes 2, so 1 < 2 gives a retry; the second failure has runCount 2 and the
        // counter becomes 1, so it cancels. The counter is static and only decreases, so later
        // jobs in the same process get fewer retries. maxRunCount is not used.
        MAXRETRYCOUNT --;
        return runCount < MAXRETRYCOUNT ? RetryConstraint.RETRY : RetryConstraint.CANCEL;
    }

    /**
     * Posts no event; it only shows the upload notification and is skipped when there is no
     * application context.
     */
    private void sendStartBroadcast() {
        Context appContext = getApplicationContext();
        if (appContext == null)
            return;

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context
                .NOTIFICATION_SERVICE);

        showNotification(notificationManager, appContext);
    }

    private void showNotification(NotificationManager notificationManager, Context context) {
        // Ongoing and not auto-cancelled, so the user cannot swipe it away; only the cancel calls
        // in the end and cancel paths remove it. Progress is indeterminate, so the 100 and 40
        // values have no visible effect.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle("Updating Photo")
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);

        // setColor exists only from API 21 (Lollipop) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setColor(ContextCompat.getColor(context, R.color.accent_color));

        Notification notification = builder.build();

        notificationManager.notify(notificationId, notification);
    }

    private void sendEndBroadcast() {
        Context appContext = getApplicationContext();
        if (appContext == null)
            return;

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context
                .NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationId);
        // A plain, non-sticky post: only subscribers registered at this moment receive the
        // success.
        eventBus.post(ImageUpdateResponseEvent.success(url, status, id));
    }

    private void sendCancelBroadcast() {
        Context appContext = getApplicationContext();
        if (appContext == null)
            return;

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context
                .NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        // Sticky, so a subscriber that registers later still receives the most recent failure
        // until it is removed.
        eventBus.postSticky(ImageUpdateResponseEvent.fail(id, errorMessage, ImageUpdateResponseEvent
                .EVENT_FAILURE));
    }

    /**
     * Result of an upload: event tells failure from success. status holds the server's flag on
     * success and EVENT_FAILURE on failure, url is set only on success and errorMessage only on
     * failure.
     */
    public static class ImageUpdateResponseEvent {
        public static final int EVENT_FAILURE = 1;
        public static final int EVENT_SUCCESS = 2;

        private String errorMessage;
        private String url;
        private final String id;
        private int event;
        private int status;

        public ImageUpdateResponseEvent(int event, String url, String id, String errorMessage, int status) {
            this.event = event;
            this.url = url;
            this.id = id;
            this.errorMessage = errorMessage;
            this.status = status;
        }

        public static ImageUpdateResponseEvent fail(String id, String errorMessage, Integer status) {
            return new ImageUpdateResponseEvent(EVENT_FAILURE, null, id, errorMessage, status);
        }

        public static ImageUpdateResponseEvent success(String url, Integer status, String id) {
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
