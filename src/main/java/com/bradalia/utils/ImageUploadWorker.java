package com.bradalia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.file.CountingFileRequestBody;
import com.bradalia.base.api.file.ImageUploader;
import com.bradalia.chat.controllers.services.UploadImagesJob;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob;
import com.bradalia.profile.models.api.UploadProfilePhotoJob;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * WorkManager upload of one image (enqueued by OkhttpImageApi), the counterpart of the upload jobs:
 * it shows an ongoing notification, uploads the file as multipart "file", and posts the same result
 * events those jobs post. The input "task" says what the image is:
 * 90 a profile picture (PUT profiles/{user_id}/images/ with the given token),
 * 91 a look image, 92 a chat image, 93 a return-order image (POST chats/images/latest; a look
 * image also sends its "type"). A network failure is retried (3 runs at most).
 */
public class ImageUploadWorker extends Worker {

    private static final String TAG = "ImageUploadWorker";
    public static final int TASK_PROFILE_PHOTO = 90;
    public static final int TASK_LOOK_IMAGE = 91;
    public static final int TASK_CHAT_IMAGE = 92;
    public static final int TASK_RETURN_ORDER_IMAGE = 93;
    private static final int MAX_RUNS = 3;
    private static final String DEFAULT_ERROR = "Image Uploading error";

    public ImageUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        int task = input.getInt("task", 0);
        int notificationId = input.getInt("notification_id", 924);
        String filePath = input.getString("file_path");
        String requestId = input.getString("request_id");

        BradaliaApp app = BradaliaApp.get(getApplicationContext());
        EventBus eventBus = app.bradaliaComponent().eventBus();
        OkHttpClient client = app.bradaliaComponent().okHttpClient();
        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();

        String token = input.getString("token");
        if (StringUtils.isNullOrEmpty(token)) {
            token = preferenceHandler.getLoginKey();
        }
        String deviceId = input.getString("device_id");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("app-version", "0.7.04.0");
        headers.put("SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("api-version", "2.9.5");
        headers.put("device-id", deviceId != null ? deviceId : String.valueOf(preferenceHandler.getDeviceId()));
        if (!StringUtils.isNullOrEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }

        String url;
        boolean isPost = true;
        String title = "Updating Photo";
        switch (task) {
            case TASK_PROFILE_PHOTO:
                url = ELAPIRequest.BASE_URL + "profiles/" + input.getString("user_id") + "/images/";
                isPost = false;
                title = "Updating Profile Picture";
                break;
            case TASK_LOOK_IMAGE:
                String type = input.getString("type");
                url = ELAPIRequest.BASE_URL + "chats/images/latest"
                        + (StringUtils.isNullOrEmpty(type) ? "" : "?type=" + type);
                break;
            case TASK_CHAT_IMAGE:
            case TASK_RETURN_ORDER_IMAGE:
                url = ELAPIRequest.BASE_URL + "chats/images/latest";
                break;
            default:
                AppLog.e(TAG, "unknown task: " + task);
                return Result.failure();
        }

        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(manager, notificationId, title);

        try {
            if (filePath == null) {
                throw new FileNotFoundException("no file");
            }
            ImageUploader uploader = new ImageUploader(client, filePath, new CountingFileRequestBody.ProgressCallback() {
                @Override
                public void onProgress(float progress) {
                }
            });
            Response response = uploader.upload(url, headers, isPost);
            String body = response.body() != null ? response.body().string() : "";
            AppLog.d(TAG, "response: " + body);

            JSONObject json = new JSONObject(body);
            cancelNotification(manager, notificationId);
            if (!json.optBoolean("success")) {
                JSONObject message = json.optJSONObject("message");
                String display = message != null ? message.optString("display") : null;
                postFailure(eventBus, task, requestId, StringUtils.isNullOrEmpty(display) ? DEFAULT_ERROR : display);
                return Result.failure();
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            postSuccess(eventBus, preferenceHandler, task, requestId, data);
            return Result.success();
        } catch (FileNotFoundException e) {
            AppLog.w(TAG, e);
            cancelNotification(manager, notificationId);
            postFailure(eventBus, task, requestId, DEFAULT_ERROR);
            return Result.failure();
        } catch (IOException | JSONException e) {
            AppLog.w(TAG, e);
            cancelNotification(manager, notificationId);
            if (getRunAttemptCount() + 1 < MAX_RUNS) {
                return Result.retry();
            }
            postFailure(eventBus, task, requestId, DEFAULT_ERROR);
            return Result.failure();
        }
    }

    private void postSuccess(EventBus eventBus, PreferenceHandler preferenceHandler, int task, String requestId,
                             JSONObject data) {
        String url = data.optString("url");
        int status = data.optBoolean("status") ? 2 : 1;
        switch (task) {
            case TASK_PROFILE_PHOTO:
                preferenceHandler.setUserImageUrl(data.optString("display_picture"));
                eventBus.post(UploadProfilePhotoJob.PictureUpdateResponseEvent.success());
                break;
            case TASK_LOOK_IMAGE:
                eventBus.postSticky(UploadLookImageJob.ImageUpdateResponseEvent.success(url, status, requestId));
                break;
            case TASK_CHAT_IMAGE:
                eventBus.postSticky(UploadImagesJob.ImageUpdateResponseEvent.success(url, status, requestId));
                break;
            case TASK_RETURN_ORDER_IMAGE:
                eventBus.postSticky(ReturnOrderUploadImageJob.UploadImageResponseEvent.success(url, status, requestId));
                break;
            default:
        }
    }

    private void postFailure(EventBus eventBus, int task, String requestId, String errorMessage) {
        switch (task) {
            case TASK_PROFILE_PHOTO:
                eventBus.postSticky(UploadProfilePhotoJob.PictureUpdateResponseEvent.fail());
                break;
            case TASK_LOOK_IMAGE:
                eventBus.postSticky(UploadLookImageJob.ImageUpdateResponseEvent.fail(requestId, errorMessage, 1));
                break;
            case TASK_CHAT_IMAGE:
                eventBus.postSticky(UploadImagesJob.ImageUpdateResponseEvent.fail(requestId, errorMessage, 1));
                break;
            case TASK_RETURN_ORDER_IMAGE:
                eventBus.postSticky(ReturnOrderUploadImageJob.UploadImageResponseEvent.fail(requestId, errorMessage, 1));
                break;
            default:
        }
    }

    private void showNotification(NotificationManager manager, int notificationId, String title) {
        if (manager == null) {
            return;
        }
        Context context = getApplicationContext();
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle(title)
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 40, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("generalChannle");
        }
        manager.notify(notificationId, builder.build());
    }

    private void cancelNotification(NotificationManager manager, int notificationId) {
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
