/*
 * Runs as a persistent background job that needs a network connection and uploads a local image
 * file as the user's profile picture. onRun shows an ongoing notification and posts the file to
 * profiles/<userId>/images with the given headers. When the response's success flag is set, it
 * stores the returned display_picture URL and posts a success event. A false flag, a thrown error
 * or a cancel clears the notification and posts a sticky failure event, and retries follow the
 * queue's run count. The injected fields must be set before onRun, because it reads them directly.
 */
package com.bradalia.profile.models.api;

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
import com.bradalia.utils.PreferenceHandler;

import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadProfilePhotoJob extends Job {

    private static final String TAG = "UploadProfilePhotoJob";

    /**
     * Transient, so these are skipped when the job is serialized for persistence and must be
     * injected again before a run; a null client makes onRun return early.
     */
    @Inject
    transient OkHttpClient okHttpClient;
    @Inject
    transient EventBus eventBus;
    @Inject
    transient PreferenceHandler preferenceHandler;

    /**
     * The final fields carry the upload input and are serialized with the job.
     */
    private final String filePath;
    private final String userId;
    private final HashMap<String, String> headers;
    /**
     * Shared by the show and cancel calls so that both target the same notification.
     */
    private int notificationId = 921;

    public UploadProfilePhotoJob(@NonNull String filePath, @NonNull String userId, @NonNull HashMap<String, String> headers) {
        // Priority 100; requireNetwork holds the job until a connection exists, and persist keeps
        // it across app restarts.
        super(new Params(100).requireNetwork().persist());
        this.filePath = filePath;

        this.userId = userId;
        this.headers = headers;
    }

    /**
     * Nothing happens when the job is queued; all work is done in onRun.
     */
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Returns without throwing, so the queue counts the run as finished, and no notification
        // or event is produced.
        if (okHttpClient == null) {
            AppLog.e(TAG, "okhttp client is null");
            return;
        }

        // The progress callback is empty, so upload progress is not reported.
        ImageUploader uploader = new ImageUploader(okHttpClient, filePath, new CountingFileRequestBody.ProgressCallback() {
            @Override
            public void onProgress(float progress) {
            }
        });

        sendStartBroadcast();
        // With userId "42" this yields BASE_URL + "profiles/42/images".
        String url = ELAPIRequest.BASE_URL + ProfileApi.API_PROFILES + userId + "/" + ProfileApi.API_IMAGES;
        Response response = uploader.upload(url, headers, false);
        ResponseBody responseBody = response.body();

        // Reads the whole body as text; a body that is not JSON makes the JSONObject constructor
        // throw, which leads to shouldReRunOnThrowable.
        String resp = responseBody.string();

        AppLog.d(TAG, "response: " +resp);
        JSONObject json = new JSONObject(resp);
        // getBoolean throws if success is missing or not a boolean, which also routes to the retry
        // path.
        boolean success = json.getBoolean("success");

        if (!success) {
            sendCancelBroadcast();
            return;
        }

        // optString does not throw when display_picture is missing, unlike getJSONObject on data.
        JSONObject dataJson = json.getJSONObject("data");
        String pImage = dataJson.optString("display_picture");
        preferenceHandler.setUserImageUrl(pImage);


        // The notification is cleared only after the new URL is saved.
        sendEndBroadcast();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Runs when the queue gives up on the job, so the failure event is posted here too.
        AppLog.e(TAG, "onCancel: " + cancelReason + " " + throwable);
        sendCancelBroadcast();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Clears the notification and posts the failure event on every failed run, including runs
        // that will be retried, so one job can post it more than once.
        sendCancelBroadcast();

        // A missing file will still be missing on retry, so the job is cancelled at once.
        if (throwable instanceof FileNotFoundException) {
            return RetryConstraint.CANCEL;
        }

        // Example: with maxRunCount 3, runs 1 and 2 are retried and run 3 is cancelled.
        return (runCount < maxRunCount) ? RetryConstraint.RETRY : RetryConstraint.CANCEL;
    }

    private void sendStartBroadcast() {
        Context context = getApplicationContext();
        // With no context, no notification is shown and the upload still goes ahead.
        if (context == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(manager, context);
    }

    private void showNotification(@NonNull NotificationManager manager, @NonNull Context context) {
        // Ongoing and not auto-cancelled, so the user cannot dismiss it; it stays until it is
        // cancelled by the same id.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle("Updating Profile Picture")
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);

        // setColor exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }

        manager.notify(notificationId, builder.build());
    }

    private void sendEndBroadcast() {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);

        // Success is posted as a normal event, so only subscribers registered at that moment
        // receive it.
        eventBus.post(PictureUpdateResponseEvent.success());
    }

    private void sendCancelBroadcast() {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);

        // Failure is sticky, so the latest one stays on the bus and reaches subscribers that
        // register later.
        eventBus.postSticky(PictureUpdateResponseEvent.fail());
    }

    /**
     * Result event carrying EVENT_FAILURE or EVENT_SUCCESS; the private constructor leaves fail()
     * and success() as the only ways to build one, so getEvent returns 1 or 2.
     */
    public static class PictureUpdateResponseEvent {
        public static final int EVENT_FAILURE = 1;
        public static final int EVENT_SUCCESS = 2;

        private int event;

        public static PictureUpdateResponseEvent fail() {
            return new PictureUpdateResponseEvent(EVENT_FAILURE);
        }

        public static PictureUpdateResponseEvent success() {
            return new PictureUpdateResponseEvent(EVENT_SUCCESS);
        }

        private PictureUpdateResponseEvent(int eventType) {
            this.event = eventType;
        }

        public int getEvent() {
            return event;
        }
    }
}
