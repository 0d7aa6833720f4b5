/*
 * Application subclass that sets up process-wide services at startup and keeps a few app-wide jobs
 * running until the process ends. onCreate sets up the push and job-scheduler libraries, builds
 * the two Dagger components in dependency order, injects its own fields, attaches the four
 * analytics loggers to the event logger, starts a repeating memory check and registers on the
 * event bus. Auth failures arrive as bus events and pass through a debounced subject before a
 * forced log-out dialog appears on the current activity. The remaining methods serve other code:
 * component access, Crashlytics user fields, database clearing, and copies of the database and log
 * files to external storage.
 */
package com.bradalia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.birbit.android.jobqueue.JobManager;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.bradalia.analytics.dagger.AnalyticsModule;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.SessionRegistrar;
import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.api.dagger.ElApiFactoryModule;
import com.bradalia.base.dagger.BusModule;
import com.bradalia.base.dagger.RxSchedulerModule;
import com.bradalia.base.dagger.SessionModule;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.dagger.DatabaseModule;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.Constants;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.YouTubeTimeMap;
import com.bradalia.utils.dagger.CacheModule;
import com.bradalia.utils.dagger.LoggerModule;
import com.facebook.FacebookSdk;
import com.facebook.device.yearclass.DeviceInfo;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.push.PushManager;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class BradaliaApp extends Application implements PushManager.OnTokenReceivedListener {

    private static final String TAG = "BradaliaApp";

    /**
     * Set in onCreate and reset to null in onTerminate, so getInstance returns null before startup
     * and after termination.
     */
    static BradaliaApp instance;

    @Inject
    DaoSession daoSession;

    @Inject
    ELEventLogger eventLogger;

    @Inject
    SessionRegistrar sessionRegistrar;

    @Inject
    JobManager jobManager;

    @Inject
    PreferenceHandler preferenceHandler;

    @Inject
    EventBus eventBus;

    @Inject
    FbLogger fbLogger;

    @Inject
    AnswersLogger answersLogger;

    @Inject
    MoEngageLogger moEngageLogger;

    @Inject
    FirebaseLogger firebaseLogger;

    private BradaliaComponent bradaliaComponent;
    private ApplicationComponent applicationComponent;
    private Tracker mTracker;
    /**
     * Evaluated once when the class loads, ignoring case. It raises the low-memory cutoff in
     * isLowMemoryDevice.
     */
    public static final boolean IS_SAMSUNG = Build.MANUFACTURER.equalsIgnoreCase("samsung");
    private boolean isLowMemoryDevice = false;
    /**
     * Caches the result of isLowMemoryDevice, so device memory is queried only on the first call.
     */
    private boolean isLowMemoryDeviceObtained = false;

    private Handler memoryHandler;
    private Runnable memoryRunnable;
    /**
     * Milliseconds between two runs of memoryRunnable.
     */
    private static final long MEMORY_CHECK_INTERVAL = 5000;
    /**
     * Percent of available memory at or below which Glide's memory cache is cleared.
     */
    private static final float LOW_MEMORY_THRESHOLD = 20;
    private String deviceId;
    /**
     * These two flags are passed to AnalyticsModule and DatabaseModule when the component is
     * built.
     */
    private final boolean sendProductEventToFb = true;
    private boolean useDevDb = false;


    public BradaliaApp() {
        // Each run checks memory, may clear Glide's cache and then posts itself again, so once
        // started the check repeats every MEMORY_CHECK_INTERVAL for the life of the process. It
        // needs memoryHandler, which exists only once onCreate has run.
        memoryRunnable = new Runnable() {
            @Override
            public void run() {
                if (MemoryUtils.getPercentAvailableMemory() <= LOW_MEMORY_THRESHOLD) {
                    clearMemory();
                }
                startMemoryAnalyzer();
            }
        };

    }

    public static synchronized BradaliaApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final MoEHelper helper = MoEHelper.getInstance(getApplicationContext());
        helper.autoIntegrate(this);
        // This is the com.evernote scheduler, separate from the injected birbit JobManager field;
        // BradaliaJobCreator turns its tags into jobs.
        com.evernote.android.job.JobManager.create(this).addJobCreator(new BradaliaJobCreator());
        installOrUpdateCheckAndUpdateMoEngage(helper);
        // Registering this object as the token observer routes each new push token to
        // onTokenReceived.
        PushManager.getInstance().setTokenObserver(this);
        PushManager.getInstance().optOutMoEngageExtras(true);

        instance = this;

        FacebookSdk.sdkInitialize(this);
        Fabric.with(this, new Crashlytics());

        // The application component takes the bradalia component as a dependency, so this order is
        // required.
        bradaliaComponent = createBradaliaComponent();
        applicationComponent = createApplicationComponent();
        // Fills the @Inject fields. Every use of them below, including setupCrashlytics reading
        // preferenceHandler, must come after this call.
        applicationComponent.inject(this);

        setupCrashlytics();

        eventLogger.attachFbLogger(fbLogger);
        eventLogger.attachAnswersLogger(answersLogger);
        eventLogger.attachMoEngageHelper(moEngageLogger);
        eventLogger.attachFireBaseLogger(firebaseLogger);

        // Handler() binds to the looper of the calling thread, which here is the main thread, so
        // the memory check runs there.
        memoryHandler = new Handler();
        startMemoryAnalyzer();

        // Created before eventBus.register, so once registration is live a 401 event never finds
        // it null. debounce(600 ms) holds each value until 600 ms pass with no newer one: 401s at
        // 0, 200 and 400 ms give a single emission near 1000 ms, so a burst of failed calls shows
        // one dialog.
        authErrorPublisher = PublishSubject.create();
        authErrorPublisher.debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a BaseActivity in front gets the dialog. With no current activity,
                        // or an activity of another type, the event is dropped.
                        if (sessionRegistrar != null) {
                            final Activity activity = sessionRegistrar.getCurrentActivity();
                            if (activity != null && activity instanceof BaseActivity) {
                                showForcedLogOutDialog((BaseActivity) activity, null);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        eventBus.register(this);
        sessionRegistrar.start();
        // Publishes the cached low-memory flag to Constants, for code that reads it there.
        Constants.setLowMemoryDevice(isLowMemoryDevice());
        Branch.getAutoInstance(this);
        YouTubeTimeMap.init();
    }

    private void installOrUpdateCheckAndUpdateMoEngage(MoEHelper helper){
        // Only whether the key is present matters, not its value: if it is absent, the user is
        // reported as new.
        SharedPreferences sPref = getSharedPreferences("Bradalia",MODE_PRIVATE);
        if(!sPref.contains("IS_NEW_USER")){
            helper.setExistingUser(false);
        }else{
            helper.setExistingUser(true);
        }
    }


    private void setupCrashlytics() {
        // These fixed keys go with every crash report, and the device id comes from getDevideId.
        Crashlytics.setString("Build type", "release");
        Crashlytics.setString("Flavor", "prod");
        Crashlytics.setString("Build time", "17-01-2020 05:58:36 PM");
        Crashlytics.setString("Git SHA", "");
        Crashlytics.setString("Device Id", getDevideId());

        // User fields come from stored preferences; clearCrashlyticsUserInfo resets all three to
        // null.
        setCrashlyticsUserId(preferenceHandler.getUserId());
        setCrashlyticsUserName(preferenceHandler.getUserName());
        setCrashlyticsUserEmail(preferenceHandler.getUserEmail());
    }

    public void setCrashlyticsUserId(String userId) {
        Crashlytics.setUserIdentifier(userId);

    }

    public void setCrashlyticsUserName(String userName) {
        Crashlytics.setUserName(userName);
    }

    public void setCrashlyticsUserEmail(String userEmail) {
        Crashlytics.setUserEmail(userEmail);
    }

    public void clearCrashlyticsUserInfo() {
        Crashlytics.setUserIdentifier(null);
        Crashlytics.setUserName(null);
        Crashlytics.setUserEmail(null);

    }

    /**
     * Synchronized, so concurrent first calls create only one tracker. Hits are dispatched every
     * 60 seconds, and queued hits are flushed when the tracker is created.
     */
    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(60);
            analytics.dispatchLocalHits();
            mTracker = analytics.newTracker(R.xml.app_tracker);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
        authErrorPublisher.onCompleted();
        eventBus.unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The framework's level is passed to Glide unchanged; onLowMemory above drops the whole
        // cache instead.
        Glide.get(this).trimMemory(level);
    }

    private void clearMemory() {
        AppLog.e(TAG, "clear memory called");
        Glide.get(this).clearMemory();
    }

    private void startMemoryAnalyzer() {
        memoryHandler.postDelayed(memoryRunnable, MEMORY_CHECK_INTERVAL);
    }

    /**
     * Protected, so a subclass can override it. It must run before createApplicationComponent,
     * which reads bradaliaComponent.
     */
    protected BradaliaComponent createBradaliaComponent() {
        return DaggerBradaliaComponent.builder()
                .bradaliaModule(new BradaliaModule(this))
                .sessionModule(new SessionModule())
                .cacheModule(new CacheModule("string_cache_store"))
                .databaseModule(new DatabaseModule(useDevDb))
                .loggerModule(new LoggerModule())
                .busModule(new BusModule())
                .analyticsModule(new AnalyticsModule("bradalia_analytics", sendProductEventToFb))
                .rxSchedulerModule(new RxSchedulerModule())
                .elApiFactoryModule(new ElApiFactoryModule(getDevideId()))
                .build();
    }

    protected ApplicationComponent createApplicationComponent() {
        return DaggerApplicationComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .applicationModule(new ApplicationModule())
                .build();
    }

    /**
     * Casts the application context, so it works from any Context in this process but throws
     * ClassCastException if the application is another class.
     */
    public static BradaliaApp get(Context context) {
        return (BradaliaApp) context.getApplicationContext();
    }

    public BradaliaComponent bradaliaComponent() {
        return bradaliaComponent;
    }

    public ApplicationComponent appComponent() {
        return applicationComponent;
    }

    /**
     * Deletes every row from five tables and then clears the session. Recent products are kept;
     * clearRecentProductsHistory removes them.
     */
    public void clearDatabase() {
        AppLog.i(TAG, "clear database");
        daoSession.getMessageDao().deleteAll();
        daoSession.getUserDao().deleteAll();
        daoSession.getChatItemDao().deleteAll();
        daoSession.getWSRequestDao().deleteAll();
        daoSession.getBlockedUserDao().deleteAll();

        daoSession.clear();
    }

    public void clearRecentProductsHistory() {
        daoSession.getRecentProductDao().deleteAll();
    }

    /**
     * The database directory comes from replacing "files" with "databases" in the files-dir path,
     * so /data/data/pkg/files becomes /data/data/pkg/databases/. The whole file is copied over any
     * earlier backup at the storage root. A missing database or unwritable storage is only logged,
     * while I/O errors propagate to the caller.
     */
    public void writeDBToSD() throws IOException {
        File sd = Environment.getExternalStorageDirectory();
        String currentDBPath = getFilesDir().getAbsolutePath();
        currentDBPath = currentDBPath.replace("files", "databases") + File.separator;


        AppLog.i(TAG, "sd file: " + sd.toString());

        if (sd.canWrite()) {

            File currentDB = new File(currentDBPath, "bradalia-db-v2");
            File backupDB = new File(sd, "backup_elchat_v2.db");

            if (currentDB.exists()) {
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            } else {
                AppLog.e(TAG, "current DB does not exist");
            }
        } else {
            AppLog.e(TAG, "can not write on sd");
        }
    }

    @Nullable
    public File writeLogsToSD() {
        File sd = Environment.getExternalStorageDirectory();

        if (sd.canWrite()) {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The Bradalia folder is not created here. If it is missing, the output stream throws
            // and null is returned.
            File file = new File(sd.getAbsolutePath() + "/Bradalia/backup_logs_" + time + "_0.7.04.0");
            try {
                FileChannel src = openFileInput("logs_0.7.04.0").getChannel();
                FileChannel dst = new FileOutputStream(file).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                return file;
            } catch (IOException e) {
                AppLog.w(TAG, "writeLogsToSD exception", e);
            }
        } else {
            AppLog.e(TAG, "can not write on sd");
        }
        return null;
    }

    /**
     * Total bytes divided by 1048576 gives megabytes. The device counts as low memory at 1024 MB
     * or less, or at 2048 MB or less when IS_SAMSUNG is true: 1536 MB is low only with IS_SAMSUNG,
     * and 3072 MB is never low.
     */
    public boolean isLowMemoryDevice() {
        if (!isLowMemoryDeviceObtained) {
            final long memMb = DeviceInfo.getTotalMemory(getApplicationContext()) / 1048576L;
            isLowMemoryDevice = memMb <= 1024 || (IS_SAMSUNG && memMb <= 2048);
            isLowMemoryDeviceObtained = true;
        }
        return isLowMemoryDevice;
    }

    /**
     * Reads ANDROID_ID once and caches it. The same value goes to Crashlytics and to
     * ElApiFactoryModule.
     */
    public String getDevideId() {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    private PublishSubject<Boolean> authErrorPublisher;

    private void showForcedLogOutDialog(@NonNull BaseActivity activity, @Nullable String message) {
        activity.showForcedLogOutDialog(message);
    }

    /**
     * Delivered on the main thread. Only code 401 is acted on; other network errors are just
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFailureError(ApiHandler.NetworkError event) {
        AppLog.d(TAG, "Network error called: " + event.getCode());
        if (event.getCode() == 401) {
            if (authErrorPublisher != null) {
                authErrorPublisher.onNext(true);
            }
        }
    }

    public void sendPushNotificationOpenEvent(@NonNull HashMap<String, String> data) {
        eventLogger.logPushNotificationOpen(data);
    }

    @Override
    public void onTokenReceived(String token) {
        // Stores the token through PreferenceHandler's static instance rather than the injected
        // field.
        PreferenceHandler.getInstance().setGCMToken(token);
        AppLog.d("PushToken: ", token);
    }
}
