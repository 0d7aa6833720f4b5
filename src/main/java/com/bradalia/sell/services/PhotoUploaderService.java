/*
 * IntentService, marked deprecated, that uploads one local image file and reports the result on
 * EventBus as a sticky PhotoUploadResponse. Callers build the intent with getIntent or
 * getIntentForCoverPhoto. onHandleIntent injects dependencies on first use, checks the extras and
 * calls uploadImage. uploadImage shows a foreground notification, reads the file, calls
 * SellApi.uploadPhoto and turns the JSON reply into an event. A read failure, an upload error, a
 * null reply or a parse error each posts a failure event carrying the pictureId.
 */
package com.bradalia.sell.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.models.SellPostImageItem;
import com.bradalia.sell.services.dagger.DaggerPhotoUploadServiceComponent;
import com.bradalia.sell.utils.FileUtils;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;

@Deprecated
public class PhotoUploaderService extends IntentService {

    private static final String TASK_NAME = "photoUploadService";
    private static final String TAG = "PhotoUploaderService";
    /**
     * The id given to startForeground, which Android requires to be nonzero.
     */
    private int notificationId = 922;

    private static final String KEY_POST_ID = "post_id";
    private static final String KEY_FILE_PATH = "file_path";
    private static final String KEY_PICTURE_ID = "picture_id";

    @Inject SellApi sellApi;
    @Inject EventBus eventBus;

    /**
     * Puts in no post id, so postId later reads as null. The pictureId of 0 still passes the -1
     * check in onHandleIntent.
     */
    public static Intent getIntentForCoverPhoto(@NonNull Context context, @NonNull String filepath) {
        Intent intent = new Intent(context.getApplicationContext(), PhotoUploaderService.class);
        intent.putExtra(KEY_FILE_PATH, filepath);
        intent.putExtra(KEY_PICTURE_ID, 0);

        return intent;
    }

    public static Intent getIntent(@NonNull Context context, @NonNull String postId,
                                   @NonNull String filepath, int pictureId) {

        Intent intent = new Intent(context.getApplicationContext(), PhotoUploaderService.class);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_FILE_PATH, filepath);
        intent.putExtra(KEY_PICTURE_ID, pictureId);

        return intent;
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerPhotoUploadServiceComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .sellApiModule(new SellApiModule(true))
                .build()
                .inject(this);
    }

    public PhotoUploaderService() {
        super(TASK_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null sellApi means injection has not run yet, so it happens once, on the first intent
        // this instance handles.
        if(sellApi == null){
            setupComponent(BradaliaApp.get(this).bradaliaComponent());
        }

        if(intent == null || intent.getExtras() == null || intent.getExtras().isEmpty()){
            return;
        }

        String postId = intent.getStringExtra(KEY_POST_ID);
        String filepath = intent.getStringExtra(KEY_FILE_PATH);
        // -1 marks a missing extra and rejects the intent below. Any real picture id must
        // therefore not be -1.
        int pictureId = intent.getIntExtra(KEY_PICTURE_ID, -1);

        if(StringUtils.isNullOrEmpty(filepath) || pictureId == -1){
            return;
        }

        uploadImage(postId, filepath, pictureId);

    }

    private void uploadImage(final @NonNull String postId, final @NonNull String filepath, final int pictureId) {
        startForeground(notificationId, getNotification());
        // defer postpones the file read until subscription, so an IOException arrives as onError
        // instead of being thrown here.
        Observable.defer(new Func0<Observable<byte[]>>() {
            @Override
            public Observable<byte[]> call() {
                try {
                   return Observable.just(FileUtils.read(new File(filepath)));
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        }).flatMap(new Func1<byte[], Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(byte[] bytes) {
                return sellApi.uploadPhoto(postId, bytes, filepath);
            }
        })
        .subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // The foreground notification is removed on every outcome before the event is
                // posted.
                stopForeground(true);

                // Sticky posting keeps the latest event, so a subscriber that registers after the
                // upload still receives it.
                eventBus.postSticky(
                        new PhotoUploadResponse(false, null, null, pictureId));
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                stopForeground(true);

                if(jsonObject == null) {
                    AppLog.e(TAG, "response is null");
                    eventBus.postSticky(
                            new PhotoUploadResponse(false, null, null, pictureId));
                    return;
                }

                try {
                    JSONObject jsonContent = jsonObject.getJSONObject("content");

                    String postId = jsonContent.getString("_id");
                    // The reply key depends on the slot: pictureId 2 reads content.picture_2.
                    String pictureLink = jsonContent.getString("picture_"+pictureId);
                    String localPath = filepath;

                    // Combines the server link with the local file path so the event carries both.
                    SellPostImageItem image = new SellPostImageItem(null, pictureLink, localPath, false);

                    eventBus.postSticky(new PhotoUploadResponse(true, postId, image, pictureId));
                } catch (JSONException e) {
                    e.printStackTrace();
                    eventBus.postSticky(
                            new PhotoUploadResponse(false, null, null, pictureId));
                }

                AppLog.d(TAG, "json response: "+jsonObject);
            }
        });
    }

    private Notification getNotification() {
        // setProgress is indeterminate, so the 100 and 40 values are not shown as a bar.
        Notification.Builder builder =
                new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                        .setContentTitle("Uploading Product Photo")
                        .setAutoCancel(false)
                        .setProgress(100, 40, true);

        // setColor only exists from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(this, R.color.accent_color));
        }

        return builder.build();
    }

    /**
     * Event sent to EventBus after each upload. position carries the pictureId from the intent. On
     * failure, postId and image are null.
     */
    public static class PhotoUploadResponse{
        private boolean success;
        private String postId;
        private SellPostImageItem image;
        private int position;

        public PhotoUploadResponse(boolean success, String postId, SellPostImageItem image, int position) {
            this.success = success;
            this.postId = postId;
            this.image = image;
            this.position = position;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getPostId() {
            return postId;
        }

        public SellPostImageItem getImage() {
            return image;
        }

        public int getPosition() {
            return position;
        }
    }
}
