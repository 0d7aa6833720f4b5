/*
 * Schedules image uploads to run in the background. Post photos go to the job queue as
 * UploadPhotoJob, with request headers built here. The other four methods pack the file path, ids,
 * device id, a task code and a notification id into WorkManager input data. Each then enqueues a
 * one-time ImageUploadWorker request that waits for a connected network. Only the return-order
 * upload also observes its work, cancelling it on failure and detaching once it finishes. The
 * device id feeds both the headers and the worker input.
 */
package com.bradalia.sell.api;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.services.UploadPhotoJob;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ImageUploadWorker;
import com.bradalia.utils.PreferenceHandler;

import java.util.HashMap;
import java.util.Map;

public class OkhttpImageApi implements ImageApi {
    private static final String TAG = "OkhttpImageApi";

    private PreferenceHandler preferenceHandler;
    /**
     * This is used only for post photos; the other uploads go through WorkManager.
     */
    private JobManager jobManager;
    private String deviceId;


    public OkhttpImageApi(JobManager jobManager, PreferenceHandler preferenceHandler, String deviceId) {

        this.jobManager = jobManager;
        this.preferenceHandler = preferenceHandler;
        this.deviceId = deviceId;
    }


    @Override
    public void uploadPhoto(Long jobId, @NonNull PostImageItem postImageItem, @NonNull String postId) {
        AppLog.d(TAG, "add job to upload image: " + postImageItem + ", " + postId);

        // Headers are built when the job is added, so they carry the login token stored at that
        // moment. The cast holds because getHeaders creates a HashMap.
        jobManager.addJobInBackground(new UploadPhotoJob(jobId, postImageItem, postId, (HashMap<String, String>) getHeaders()));
    }

    @Override
    public void uploadProfilePhoto(@NonNull String filePath, @NonNull String userId, @NonNull String token) {
        // Input data is the only channel to ImageUploadWorker, so these keys must match what it
        // reads. The task value is 90 here, 91 for looks, 92 for chat and 93 for return orders.
        // Profile uploads use notification id 921, and the others use 924.
        Data.Builder builder = new Data.Builder();
        builder.putString("file_path", filePath);
        builder.putString("user_id", userId);
        builder.putString("token", token);
        builder.putString("device_id", deviceId);
        builder.putInt("notification_id", 921);
        builder.putInt("task", 90);
        Data data = builder.build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ImageUploadWorker.class)
                .setInputData(data)
                .setConstraints(
                        new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build();

        // Enqueue returns at once, and the worker runs once the network constraint is met.
        WorkManager.getInstance().enqueue(workRequest);
    }

    @Override
    public void uploadChatImages(@NonNull String filePath, String requestId) {
        // Logs the file path at error level.
        Log.e(TAG, "uploadChatImages: " + filePath);
        Data.Builder builder = new Data.Builder();
        builder.putString("file_path", filePath);
        builder.putString("request_id", requestId);

        builder.putString("device_id", deviceId);
        builder.putInt("task", 92);
        builder.putInt("notification_id", 924);
        Data data = builder.build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ImageUploadWorker.class)
                .setInputData(data)
                .setConstraints(
                        new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build();

        WorkManager.getInstance().enqueue(workRequest);
    }

    @Override
    public void uploadLookImage(@NonNull String filePath, @NonNull String requestId, @NonNull String imageName) {
        Data.Builder builder = new Data.Builder();
        builder.putString("file_path", filePath);
        builder.putString("request_id", requestId);
        builder.putString("type", imageName); //image name is the type of the look image.
        builder.putString("device_id", deviceId);
        builder.putInt("notification_id", 924);
        builder.putInt("task", 91);

        // The request runs only on a connected network.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data data = builder.build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ImageUploadWorker.class)
                .setInputData(data)
                .setConstraints(
                        new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance().enqueue(workRequest);
    }

    @Override
    public void uploadReturnOrderImage(@NonNull String filePath, String requestId) {
        Data.Builder builder = new Data.Builder();
        builder.putString("file_path", filePath);
        builder.putString("request_id", requestId);

        builder.putString("device_id", deviceId);
        builder.putInt("task", 93);
        builder.putInt("notification_id", 924);
        Data data = builder.build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ImageUploadWorker.class)
                .setInputData(data)
                .setConstraints(
                        new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build();

        WorkManager.getInstance().enqueue(workRequest);

        // The work is observed by the id of the request just enqueued, so only this upload's state
        // is tracked.
        LiveData<WorkInfo> workerLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(workRequest.getId());
        // observeForever has no lifecycle owner and must be called on the main thread. The
        // observer detaches itself once the work reaches a finished state.
        workerLiveData.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(@Nullable WorkInfo workInfo) {
                if (workInfo == null || workInfo.getState() == null) return;

                // FAILED is itself a finished state, so a failure reaches both checks in one
                // callback. The work is cancelled by id and then the observer is removed, as it
                // also is on SUCCEEDED or CANCELLED.
                if (workInfo.getState() == WorkInfo.State.FAILED) {
                    WorkManager.getInstance().cancelWorkById(workInfo.getId());
                }
                if (workInfo.getState().isFinished()) {
                    workerLiveData.removeObserver(this);
                }
            }
        });
    }

    /**
     * Builds fixed platform, app version, API version and SDK level headers, plus the device id.
     * Authorization is added only when a login key is stored: key "abc" gives "Bearer abc", and
     * with no key the header is left out.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("app-version", "0.7.04.0");
        headers.put("SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("api-version", "2.9.5");
        headers.put("device-id", deviceId);
        String token = preferenceHandler.getLoginKey();
        if (token != null) {

            headers.put("Authorization", "Bearer " + token);
        }

        return headers;
    }

}
