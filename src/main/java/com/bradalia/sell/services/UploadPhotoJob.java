/*
 * Uploads one locally stored image for a post as a persistent job that needs network, and reports
 * its state through sticky EventBus events and system notifications. The job queue calls onRun,
 * which shows an ongoing notification keyed by the hash of the image path and sends the file to
 * the post's images endpoint. It then marks the stored request complete by local_id and posts a
 * success event; when no incomplete requests remain for the post, it also posts an all-uploaded
 * event and shows a completion notification. Failures go through shouldReRunOnThrowable and, once
 * the job is dropped, through onCancel. The four injected services are transient, so Java
 * serialization of a persisted job leaves them out, and they must be injected again before a
 * restored instance runs.
 */
package com.bradalia.sell.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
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
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.utils.AppLog;

import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadPhotoJob extends Job {

    private static final String TAG = "UploadPhotoJob";

    /**
     * Id of the stored upload request; completeRequest receives it once the server has answered
     * with JSON.
     */
    private Long local_id;
    private PostImageItem image;
    private String postId;
    private HashMap<String, String> headers;

    /**
     * Transient, so these are null until injected; onRun checks only httpClient, and the others
     * are used without a check.
     */
    @Inject transient OkHttpClient httpClient;
    @Inject transient EventBus eventBus;
    @Inject transient ImageRequestProvider imageRequestProvider;
    @Inject transient AppLog logger;

    public UploadPhotoJob(Long local_id, PostImageItem image,
                          @NonNull String postId,
                          @NonNull HashMap<String,String> header) {

        // Priority 100, runs only with a network, is persisted across restarts, and jobs that
        // share a postId form one group, which the queue runs one at a time.
        super(new Params(100)
                .requireNetwork()
                .persist()
                .groupBy(postId));


        this.local_id = local_id;
        this.image = image;
        this.postId = postId;
        this.headers = header;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Returning here without throwing ends the run normally, so neither the retry path nor the
        // cancel path is taken.
        if (httpClient == null) {
            AppLog.e(TAG, "okhttp client is null");
            return;
        }


        AppLog.d(TAG, "onRun: " + postId + ", " + image.getLocalPath());

        ImageUploader imageUploader = new ImageUploader(httpClient,
                image.getLocalPath(), new CountingFileRequestBody.ProgressCallback() {
            @Override
            public void onProgress(float progress) {
            }
        });

        // The started event goes out before the request, so listeners see it even when the upload
        // throws; the throw then leads to a cancelled event from shouldReRunOnThrowable.
        sendStartBroadcast();
        // For example, postId 42 gives BASE_URL + "posts/42/images/".
        String url = ELAPIRequest.BASE_URL + "posts/" + postId + "/images/";

        // Blocks until the response arrives and body().string() reads the whole body; a network or
        // I/O error is thrown out of onRun into the retry logic.
        String responseStr = imageUploader.upload(url, headers, true).body().string();
        AppLog.d(TAG, "response: " + responseStr + ", " + postId);

        // throws if the response is not valid JSON
        new JSONObject(responseStr);


        // Must run before sendEndBroadcast, whose incomplete count should no longer include this
        // image; with three images for a post, the last one to finish brings the count to 0.
        imageRequestProvider.completeRequest(local_id);
        sendEndBroadcast();
    }


    /**
     * Called once the queue gives up on the job; it clears this image's notification, posts a
     * cancelled event and appends a line to the log file, using "<NULL>" when no throwable is
     * given.
     */
    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        AppLog.e(TAG, "onCancel: " + cancelReason + " " + throwable + ", "  + postId);
        sendCancelBroadcast();
        logger.writeToFile("Photo upload failed for post_id: " + postId + ", with cancel reason: " + cancelReason + ", with reason: " + ((throwable != null) ? throwable.getMessage() : "<NULL>"));

    }

    /**
     * Every throwable first clears this image's notification and posts a cancelled event, even
     * when a retry follows. A FileNotFoundException cancels at once; otherwise the job retries
     * while runCount < maxRunCount, so with a maxRunCount of 3, runs 1 and 2 retry and the third
     * failure cancels.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        AppLog.e(TAG, "should re run , " + postId);
        sendCancelBroadcast();

        if (throwable instanceof FileNotFoundException) {
            return RetryConstraint.CANCEL;
        }

        if (runCount < maxRunCount) {
            return RetryConstraint.RETRY;
        }

        return RetryConstraint.CANCEL;
    }

    /**
     * Posts the started event, logs the post's incomplete count and, when a context exists, shows
     * the ongoing notification whose id the end and cancel paths later clear.
     */
    private void sendStartBroadcast() {
        eventBus.postSticky(UploadPhotoEvent.started(this.postId, this.image));
        long uploadCount = imageRequestProvider.getIncompleteRequestsCount(postId);
        AppLog.d(TAG, "incomplete count: " + uploadCount+ ", " + postId);

        Context context = getApplicationContext();
        // Without an application context the event has already been posted, but no notification
        // appears.
        if (context == null)
            return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(notificationManager, context, image.getLocalPath().hashCode(), "Uploading Image");


    }

    /**
     * The notification is ongoing and not auto-cancelled, so only a cancel call with the same id
     * removes it; the progress bar is indeterminate, so the value passed is not shown.
     */
    private void showNotification(@NonNull NotificationManager notificationManager,
                                  @NonNull Context context,
                                  int notificationId, @NonNull CharSequence contentTitle) {
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle(contentTitle)
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);

        // setColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Posts success, then an all-uploaded event when the post has no incomplete requests left; the
     * image's notification is removed and, at a count of 0, replaced by a completion notification
     * keyed by the hash of postId.
     */
    private void sendEndBroadcast() {
        eventBus.postSticky(UploadPhotoEvent.success(this.postId, this.image));
        long uploadCount = imageRequestProvider.getIncompleteRequestsCount(postId);

        AppLog.d(TAG, "incomplete count: " + uploadCount);

        if (uploadCount == 0) {
            // all done
            eventBus.postSticky(UploadPhotoEvent.complete(this.postId));
        }

        Context context = getApplicationContext();
        if (context == null)
            return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(image.getLocalPath().hashCode());

        if (uploadCount == 0) {
            showUploadCompleteNotification(notificationManager, context, postId.hashCode());
        }
    }

    /**
     * Tapping the notification opens the product page for postId, and the notification clears
     * itself when tapped.
     */
    private void showUploadCompleteNotification(@NonNull NotificationManager notificationManager,
                                                @NonNull Context context,
                                                int notificationId) {
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_check_white_24dp)
                .setAutoCancel(true)
                .setContentText("Your images have been uploaded")
                .setContentTitle("Yay!");

        Intent intent = ProductActivity2.getIntent(context, postId, null, "push");
        // The parent stack gives the opened page its declared parent activities for back
        // navigation; it is added only when the intent names a component.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        if (intent.getComponent() != null) {
            taskStackBuilder.addParentStack(intent.getComponent());
        }
        taskStackBuilder.addNextIntent(intent);

        // notificationId doubles as the request code, so each post gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent resultPendingIntent =
                taskStackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        notificationBuilder.setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Uses the same path-hash id as sendStartBroadcast; with no context it returns before posting,
     * so then no cancelled event is sent either.
     */
    private void sendCancelBroadcast() {
        Context context = getApplicationContext();
        if (context == null)
            return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(image.getLocalPath().hashCode());

        eventBus.postSticky(UploadPhotoEvent.cancelled(this.postId, this.image));
    }

    /**
     * Immutable event posted sticky on EventBus, which keeps the last sticky event per class, so a
     * later subscriber sees only the newest upload state across all posts.
     */
    public static class UploadPhotoEvent {
        /**
         * These are the values getEvent returns, one for each factory method below.
         */
        public static final int EVENT_STARTED = 0;
        public static final int EVENT_SUCCESS = 1;
        public static final int EVENT_FAILURE = 2;
        public static final int EVENT_CANCELLED = 3;
        public static final int EVENT_ALL_UPLOADED = 4;

        private final int event;
        private final String postId;
        private final PostImageItem image;

        private UploadPhotoEvent(int event, String postId, PostImageItem image) {
            this.event = event;
            this.postId = postId;
            this.image = image;
        }

        public static UploadPhotoEvent started(String postId, PostImageItem image) {
            return new UploadPhotoEvent(EVENT_STARTED, postId, image);
        }

        public static UploadPhotoEvent success(String postId, PostImageItem image) {
            return new UploadPhotoEvent(EVENT_SUCCESS, postId, image);
        }

        public static UploadPhotoEvent cancelled(String postId, PostImageItem image) {
            return new UploadPhotoEvent(EVENT_CANCELLED, postId, image);
        }

        public static UploadPhotoEvent failure(String postId, PostImageItem image) {
            return new UploadPhotoEvent(EVENT_FAILURE, postId, image);
        }

        /**
         * The image is null for this event because it covers the whole post.
         */
        public static UploadPhotoEvent complete(String postId) {
            return new UploadPhotoEvent(EVENT_ALL_UPLOADED, postId, null);
        }


        public int getEvent() {
            return event;
        }

        public String getPostId() {
            return postId;
        }

        public PostImageItem getImage() {
            return image;
        }
    }
}
