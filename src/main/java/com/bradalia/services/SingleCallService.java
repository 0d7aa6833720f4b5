/*
 * Base Android service that runs one Rx Observable<Boolean> from a subclass's callApi on the io
 * scheduler and stops itself once quitting is requested and no subscriptions remain. onCreate
 * reads the user id and creates the subscription list that the other methods use, so it must run
 * first. A call's completion or error goes to onTaskCompleted or onTaskError, which call quit when
 * quitRequested is set. The subscription list is changed only under the instance lock.
 */
package com.bradalia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Base class for services that make a single API call.
 * Handles subscribing to the API call and automatic shutdown.
 */

public abstract class SingleCallService extends Service {

    private static final String TAG = "SingleCallService";

    private String userId;

    private List<Subscription> activeSubscriptions;
    /**
     * Set when there is no user id or quit() is called, and reset on each start that has a user
     * id.
     */
    private boolean quitRequested = false;

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        userId = PreferenceHandler.getInstance().getUserId();
        activeSubscriptions = new ArrayList<>();
    }

    protected void registerEventbus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a user id the service is flagged to quit and is not restarted by the system;
        // START_STICKY otherwise asks the system to recreate it.
        if(StringUtils.isNullOrEmpty(userId)) {
            quitRequested = true;
            return START_NOT_STICKY;
        }
        quitRequested = false;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only through registerEventbus, so unregister only when registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    protected void quit() {
        quitRequested = true;
        destroySelfIfNoWork();
    }

    /**
     * Drops finished subscriptions and stops only when none remain: with two subscriptions, one
     * unsubscribed, one stays and the service keeps running.
     */
    private synchronized void destroySelfIfNoWork() {
        Iterator<Subscription> iterator = activeSubscriptions.iterator();
        while(iterator.hasNext()) {
            if(iterator.next().isUnsubscribed()) {
                iterator.remove();
            }
        }

        if(activeSubscriptions.isEmpty()) {
            stopSelf();
        }
    }

    protected void doWork() {
        Observable<Boolean> observable = callApi();
        // A null observable starts no work; the service quits only if already flagged.
        if(observable == null) {
            if(quitRequested) {
                quit();
            }

            /* if this service isn't to quit,
             * we don't handle null api results
             */
            return;
        }

        Subscription subscription =
                observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribing first marks this subscription finished, so the quit check
                        // in onTaskCompleted can prune it.
                        unsubscribe();
                        onTaskCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        unsubscribe();
                        onTaskError(e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        AppLog.d(TAG, "api response: "+aBoolean);

                    }
                });

        // Same lock as destroySelfIfNoWork and cancelOngoingTasks use for the list.
        synchronized (this) {
            activeSubscriptions.add(subscription);
        }
    }

    protected void cancelOngoingTasks() {
        synchronized (this) {
            // The list is null until onCreate has run.
            if(activeSubscriptions != null) {
                for(Subscription subscription : activeSubscriptions) {
                    // Entries stay in the list and the service keeps running; a later quit prunes
                    // them.
                    subscription.unsubscribe();
                }
            }
        }
    }

    @CallSuper
    protected void onTaskError(Throwable e) {
        if(quitRequested) {
            quit();
        }
    }

    @CallSuper
    protected void onTaskCompleted() {
        if(quitRequested) {
            quit();
        }
    }

    public abstract Observable<Boolean> callApi();
}
