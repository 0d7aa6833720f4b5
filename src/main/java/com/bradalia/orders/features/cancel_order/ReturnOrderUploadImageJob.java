/*
 * Uploads one image file as a persistent background job that needs the network, and reports the
 * outcome on the EventBus. onRun shows an ongoing upload notification, posts the file with the
 * given headers and parses the JSON reply. On success it keeps the returned url and status and
 * posts a success event; otherwise it posts a sticky failure event carrying the server's display
 * text or a default message. okHttpClient and eventBus are transient, so they must be injected
 * again after the job is restored from storage.
 */
package com.bradalia.orders.features.cancel_order;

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
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReturnOrderUploadImageJob extends Job {

    private static final String TAG = "ReturnOrderUploadImageJob";
    private static int MAXRETRYCOUNT = 3;

    private final String filePath;
    private final HashMap<String, String> headers;
    private String id;
    private String errorMessage = "Image Uploading error";
    private String url;
    private int status;
    /**
     * One fixed id used by both show and cancel, so a cancel removes the notification shown
     * earlier, including one shown by another job.
     */
    private int notificationId = 924;

    @Inject
    transient OkHttpClient okHttpClient;

    @Inject
    transient EventBus eventBus;

    public ReturnOrderUploadImageJob(@NonNull String filePath, @NonNull HashMap<String,String> headers, String id){
        // Priority 100; requireNetwork holds the job until a connection exists, and persist lets
        // it survive a restart.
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
        // Without injection the job ends quietly, with no notification and no event, and the queue
        // treats the run as finished.
        if(okHttpClient == null){
            AppLog.e(TAG, "okhttp client is null");
            return;
        }
        Response response;
        // The progress callback is empty, so the notification keeps its indeterminate bar for the
        // whole upload.
        ImageUploader uploader = new ImageUploader(okHttpClient, filePath, new CountingFileRequestBody.ProgressCallback() {
            @Override
            public void onProgress(float progress) {

            }
        });

        sendStartBroadcast();
        response = uploader.upload(ELAPIRequest.BASE_URL + "chats/images/latest",headers,true);
        // string() reads and closes the body, so it cannot be read again; a malformed body makes
        // the JSONObject constructor throw, which leads to shouldReRunOnThrowable.
        String responseBody = response.body().string();
        AppLog.d(TAG, "response: " + responseBody);

        JSONObject jsonObject = new JSONObject(responseBody);
        // Throws if success is missing or not a boolean, which also ends in
        // shouldReRunOnThrowable.
        boolean success = jsonObject.getBoolean("success");

        if (!success) {
            String info = jsonObject.optJSONObject("message").optString("display");
            // Keeps the default message when the server's display text is empty.
            if(!StringUtils.isNullOrEmpty(info)) {
                errorMessage = info;
            }
            sendCancelBroadcast();
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        this.url=data.optString("url");
        // Maps the server flag to 2 when true and to 1 when false or missing; for example,
        // status:true gives 2.
        this.status=data.optBoolean("status")?2:1;
        sendEndBroadcast();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        AppLog.e(TAG, "onCancel: " +  cancelReason + " " + throwable);
        sendCancelBroadcast();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        sendCancelBroadcast();
        // A missing file will still be missing on retry, so the job is cancelled at once.
        if(throwable instanceof FileNotFoundException){
            return RetryConstraint.CANCEL;
        }else {
            MAXRETRYCOUNT--;
            return runCount < MAXRETRYCOUNT ? RetryConstraint.RETRY : RetryConstraint.CANCEL;
        }
    }


    private void sendStartBroadcast() {
        Context context = getApplicationContext();
        // With no context nothing is shown and the upload still goes ahead; in the other notifiers
        // the same return also skips the event post.
        if(context == null){
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(manager, context);
    }

    private void showNotification(NotificationManager notificationManager, Context context){
        // The bar is indeterminate, so 40 of 100 is never shown as a fraction; ongoing with no
        // auto-cancel keeps it up until cancel is called.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle("Updating Photo")
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);
        // setColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }
        notificationManager.notify(notificationId, builder.build());
    }

    private void sendEndBroadcast(){
        Context context = getApplicationContext();
        if(context == null){
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        eventBus.post(UploadImageResponseEvent.success(url,status,id));
    }

    private void sendCancelBroadcast(){
        Context context = getApplicationContext();
        if(context == null){
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        // Sticky, so a screen that registers after the failure still receives the latest failure
        // event.
        eventBus.postSticky(UploadImageResponseEvent.fail(id, errorMessage, 1));
    }

    /**
     * Upload result posted on the EventBus: EVENT_SUCCESS carries url and status, EVENT_FAILURE
     * carries errorMessage, and id tells subscribers which upload it belongs to.
     */
    public static class UploadImageResponseEvent{
        private int event;
        private String url;
        public static final int EVENT_FAILURE = 1;
        public static final int EVENT_SUCCESS = 2;
        private int status;
        private final String id;

        private final String errorMessage;

        public UploadImageResponseEvent(int event, String url, String id, String errorMessage, int status){
            this.event = event;
            this.url = url;
            this.id = id;
            this.errorMessage = errorMessage;
            this.status = status;
        }

        public static UploadImageResponseEvent fail(String id, String errorMessage, int status){
            return new UploadImageResponseEvent(EVENT_FAILURE, null, id, errorMessage, status);
        }

        public static UploadImageResponseEvent success(String url, int status, String id){
            return new UploadImageResponseEvent(EVENT_SUCCESS, url,id,null, status);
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
