/*
 * Background service that deletes one post, named by the post_id intent extra, through SellApi.
 * onCreate injects networkUtils and sellApi, and onStartCommand stores the id and calls doWork
 * from SingleCallService. callApi checks the id and connectivity before building the delete
 * request, whose outcome it only logs. The service calls quit on every start and asks not to be
 * restarted.
 */
package com.bradalia.sell.services;

import android.content.Intent;
import android.util.Log;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.services.dagger.DaggerDeletePostComponent;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DeletePostService extends SingleCallService {

    private static final String TAG = "DeletePostService";
    private String postId;
    /**
     * Set once callApi has built a request; while true, onStartCommand ignores new intents.
     */
    private boolean isRequestInProgress = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // postId is stored before doWork because callApi reads it from the field.
        if((intent != null) && (!isRequestInProgress)) {
            postId = intent.getStringExtra("post_id");
            doWork();
        }

        Log.v(TAG, "onStartCommand");
        // Runs on every start, whether or not work was begun.
        quit();



        // If the process is killed, Android does not recreate the service unless pending intents
        // remain.
        return START_NOT_STICKY;
    }

    @Override
    public Observable<Boolean> callApi() {
        // Returns null instead of an Observable in both failure cases, and it leaves
        // isRequestInProgress unchanged.
        if(StringUtils.isNullOrEmpty(postId)){
            Log.e(TAG, "post id is empty");
            return null;
        }

        if(!networkUtils.isConnected()){
            AppLog.e(TAG, "network is not available");
            return null;
        }

        isRequestInProgress = true;
        return sellApi.deletePost(postId)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Log.i(TAG, "post deleted successfully");
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "unable to get delete post via service");
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return Observable.just(true);
                    }
                });
    }

    @Inject
    NetworkUtils networkUtils;

    @Inject
    SellApi sellApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must finish here, before any start command reaches callApi, which uses
        // networkUtils and sellApi.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        Log.v(TAG, "on create");
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerDeletePostComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .sellApiModule(new SellApiModule(false))
                .build()
                .inject(this);
    }
}
