/*
 * Decides when an app open is logged by watching activity lifecycle callbacks, and remembers the
 * foreground activity. Each activity start emits false into a debounced PublishSubject and each
 * pause emits true, so isInBackground changes only when a value goes unreplaced for the threshold.
 * A start that finds the flag true calls logAppOpen. start() must run before any callback fires
 * and before stop(), because both use the subject it creates.
 */
package com.bradalia.analytics.event_logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradalia.utils.AppLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ELSessionRegistrar implements SessionRegistrar {

    private static final String TAG = "ELSessionRegistrar";
    /**
     * 120_000 ms is two minutes. If a pause comes at 0 s and a start at 90 s, the start's false
     * replaces the pending true, so no open is logged; if the start comes at 150 s, the true was
     * delivered at 120 s, so the open is logged.
     */
    private static final int ACTIVITY_TRANSITION_THRESHOLD = 120_000;

    /**
     * Starts as true so the first activity start in the process logs an app open; it is volatile
     * because the debounced subscriber writes it off the main thread, on RxJava's computation
     * scheduler.
     */
    private volatile boolean isInBackground = true;

    @Nullable
    private WeakReference<Activity> currentActivity;

    private PublishSubject<Boolean> publishSubject;
    private final ELEventLogger eventLogger;
    private final Application app;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            AppLog.d(TAG, "activity started");
            publishSubject.onNext(false);
            // Reads the flag before clearing it, so the check sees the state left by earlier
            // pauses.
            checkAndSendEvent();
            isInBackground = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (currentActivity != null && currentActivity.get() != null) {
                // Clears the reference only when it still points at the pausing activity, so a
                // pause never drops a newer activity's reference.
                if (currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
            AppLog.d(TAG, "activity paused");
            publishSubject.onNext(true);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    public ELSessionRegistrar(Application app, ELEventLogger eventLogger) {
        this.app = app;
        this.eventLogger = eventLogger;
    }

    @Override
    public void start() {
        publishSubject = PublishSubject.create();
        // the app counts as backgrounded only after no activity has started for the threshold
        publishSubject.debounce(ACTIVITY_TRANSITION_THRESHOLD, TimeUnit.MILLISECONDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isBackground) {
                isInBackground = isBackground;
            }
        });

        app.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void stop() {
        app.unregisterActivityLifecycleCallbacks(callbacks);
        publishSubject.onCompleted();
    }

    private void checkAndSendEvent() {
        if (isInBackground) {
            eventLogger.logAppOpen();
        }
    }

    @Nullable
    @Override
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }
}
