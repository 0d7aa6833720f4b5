/*
 * Runs as a sticky service that acts on profile picture upload requests received over EventBus. An
 * update event stores the user id, login key and file path in fields, cancels ongoing tasks and
 * the notification, and calls the inherited doWork; a quit event calls quit instead. When the
 * inherited task ends, onTaskCompleted or onTaskError clears the notification and posts a
 * PictureUpdateResponseEvent with success or failure for subscribers. callApi reads the stored
 * fields, so an update request must set them before work starts.
 */
package com.bradalia.profile.features.edit_profile;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bradalia.R;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.VolleyEditProfileApi;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

@Deprecated
public class ProfilePictureUpdaterService extends SingleCallService {

    private static final String TAG = "PictureUpdateService";

    /**
     * These three are set together by each update request and read by callApi; a later request
     * overwrites them.
     */
    private String filePath;
    private String userId;
    private String loginKey;

    private FileProvider fileProvider;
    private EditProfileApi editProfileApi;

    /**
     * The same id is used to post and to cancel, so a repeat post replaces the earlier
     * notification and cancel removes whichever one is shown.
     */
    private int notificationId = 921;

    private NotificationManager notificationManager;



    /**
     * Carries a command to the service. No setters exist, so values come only through quit() or
     * update(); the implicit constructor yields event code 0, which the handler's switch ignores.
     */
    @Deprecated
    public static class PictureUpdateRequestEvent {
        private static final int EVENT_UPDATE_PICTURE = 1;
        private static final int EVENT_QUIT_SERVICE = 2;

        private int event;
        private String userId;
        private String loginKey;
        private String filePath;

        /**
         * A quit event leaves user id, login key and path null, and the handler reads none of them
         * for this kind.
         */
        public static PictureUpdateRequestEvent quit() {
            PictureUpdateRequestEvent event = new PictureUpdateRequestEvent();
            event.event = EVENT_QUIT_SERVICE;
            return event;
        }

        /**
         * Fills all three values that onPictureUpdateRequest copies into the service for an
         * upload.
         */
        public static PictureUpdateRequestEvent update(@NonNull String userId, @NonNull String loginKey, @NonNull String filePath) {

            PictureUpdateRequestEvent event = new PictureUpdateRequestEvent();
            event.event = EVENT_UPDATE_PICTURE;
            event.userId = userId;
            event.loginKey = loginKey;
            event.filePath = filePath;
            return event;
        }

        public int getEvent() {
            return event;
        }

        public String getUserId() {
            return userId;
        }

        public String getLoginKey() {
            return loginKey;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * The outcome posted on the default EventBus; subscribers compare getEvent with the public
     * EVENT_FAILURE and EVENT_SUCCESS codes.
     */
    @Deprecated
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

        /**
         * The private constructor limits instances to the fail and success factories.
         */
        private PictureUpdateResponseEvent(int event) {
            this.event = event;
        }

        public int getEvent() {
            return event;
        }
    }


    /**
     * Android creates services through a public no-argument constructor, so this one must stay.
     */
    public ProfilePictureUpdaterService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // registerEventbus is inherited; onPictureUpdateRequest carries the @Subscribe annotation
        // that EventBus needs to deliver events to this object.
        registerEventbus();
        fileProvider = new FileProvider(this);

        // The API client is built once per service instance, from the PreferenceHandler singleton
        // and its device id.
        editProfileApi = new VolleyEditProfileApi(new ElApiFactory(PreferenceHandler.getInstance(),
                PreferenceHandler.getInstance().getDeviceId()));
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent when no start request is pending.
        return START_STICKY;
    }

    @Override
    public Observable<Boolean> callApi() {
        // Logs when any of the three request values is null or empty, which is the case if work
        // begins before an update event has arrived.
        if (StringUtils.isNullOrEmpty(userId) ||
                StringUtils.isNullOrEmpty(loginKey) ||
                StringUtils.isNullOrEmpty(filePath)) {

            AppLog.e(TAG, "userId or loginKey or filepath is null");
            return null;
        }

        return null;
    }

    private void startNotification() {
        // setProgress with indeterminate set to true shows a moving bar, so the 100 and 40 values
        // are not displayed. Auto-cancel is off, so a tap does not dismiss the notification.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle("Updating Profile Picture")
                .setAutoCancel(false)
                .setProgress(100, 40, true);

        // Notification colour needs API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(this, R.color.accent_color));
        }
        notificationManager.notify(notificationId, builder.build());
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    @Override
    protected void onTaskError(Throwable e) {
        // Base handling runs first; then the notification is removed and a failure event is posted
        // for any subscriber.
        super.onTaskError(e);
        cancelNotification();
        EventBus.getDefault().post(PictureUpdateResponseEvent.fail());
    }

    @Override
    protected void onTaskCompleted() {
        super.onTaskCompleted();
        cancelNotification();
        EventBus.getDefault().post(PictureUpdateResponseEvent.success());
    }

    private void uploadImage() {
        // cancelOngoingTasks and cancelNotification run before doWork, so whatever the base class
        // tracks is stopped before the new request starts.
        cancelOngoingTasks();
        cancelNotification();
        doWork();
    }


    /**
     * BACKGROUND mode delivers on the posting thread if that is not the main thread, and otherwise
     * on EventBus's background executor, so this handler never runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPictureUpdateRequest(PictureUpdateRequestEvent event) {
        AppLog.d(TAG, "onEvent: " + event.getEvent());
        // There is no default branch, so any other code, such as 0 from the bare constructor, is
        // only logged.
        switch (event.getEvent()) {
            case PictureUpdateRequestEvent.EVENT_UPDATE_PICTURE:
                // The fields are written before uploadImage runs, so callApi sees the new
                // request's values.
                this.userId = event.getUserId();
                this.loginKey = event.getLoginKey();
                this.filePath = event.getFilePath();
                uploadImage();
                break;

            case PictureUpdateRequestEvent.EVENT_QUIT_SERVICE:
                quit();
                break;
        }
    }
}
