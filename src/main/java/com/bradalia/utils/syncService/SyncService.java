/*
 * Fetches a collection from a URL carried in the start intent and stores its products in the local
 * database. onCreate injects the network check, preference store, collection API and DAO session.
 * onStartCommand reads the URL and calls doWork unless a request is already running. callApi
 * checks connectivity and requests the data, and on each response addtodB writes a SyncCollection
 * row with c_id set to the URL and saves the URL in preferences. The isRequestInProgress flag and
 * the syncUrl field are shared between the start command and the asynchronous callbacks.
 */
package com.bradalia.utils.syncService;

import android.content.Intent;
import android.util.Log;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.SyncCollection;
import com.bradalia.chat.models.db.SyncCollectionDao;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.syncService.dagger.DaggerSyncServiceComponent;
import com.bradalia.utils.syncService.dagger.SyncServiceModule;
import com.bradalia.utils.syncService.volley.CollectionSyncApi;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SyncService extends SingleCallService {

    private static final String TAG = "SyncService";

    /**
     * Fields are package-private so the members injector in this package can assign them, and they
     * stay null until setupComponent runs in onCreate.
     */
    @Inject
    NetworkUtils networkUtils;

    @Inject
    PreferenceHandler preferenceHandler;

    @Inject
    CollectionSyncApi collectionSyncApi;

    @Inject
    DaoSession mDao;

    /**
     * Overwritten by each start command that carries extras; addtodB reads the field when a
     * response arrives rather than a value captured when the call began.
     */
    private String syncUrl;

    /**
     * Set just before the API call is made and cleared only in doOnNext, once a response has been
     * handled.
     */
    private boolean isRequestInProgress = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must finish here, before onStartCommand, because callApi and addtodB use the
        // injected fields.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        Log.v(TAG, "on create");
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerSyncServiceComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .syncServiceModule(new SyncServiceModule())
                .build()
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent or one without extras is ignored apart from returning START_NOT_STICKY.
        if(intent!= null && intent.getExtras() != null) {
            // A missing sync_url key sets syncUrl to null.
            syncUrl = intent.getExtras().getString("sync_url", null);

            if(!isRequestInProgress) {
                doWork();
            }

            Log.v(TAG, "onStartCommand");
            quit();

            return START_NOT_STICKY;
        } else {
            return START_NOT_STICKY;
        }
    }

    @Override
    public Observable<Boolean> callApi() {
        // With no connection this returns null instead of an Observable and leaves
        // isRequestInProgress unchanged.
        if (!networkUtils.isConnected()) {
            AppLog.e(TAG, "network is not available");
            return null;
        }

        AppLog.d(TAG, "call api");

        isRequestInProgress = true;
        // doOnNext stores the response before flatMap turns it into true for a non-null response
        // and false otherwise.
        return collectionSyncApi.getSyncCollectionData(syncUrl)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        addtodB(response);
                        AppLog.v(TAG, "get data");
                        isRequestInProgress = false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable.getMessage() != null)
                            Log.e(TAG, throwable.getMessage());

                        AppLog.e(TAG, "error occurred");
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject response) {

                        if(response != null)
                            return Observable.just(true);
                        else
                            return Observable.just(false);
                    }
                });
    }

    /**
     * Takes the first object of each entry's content array under data and stores them together as
     * one JSON array of strings; a data array of two entries gives a two-element list that Gson
     * writes as ["{...}","{...}"]. A missing key or an empty content array throws JSONException,
     * so nothing is stored and the preference keeps its old URL.
     */
    private void addtodB(JSONObject response) {
        try{
            List<String> productJsons = new ArrayList<>();
            JSONArray jsonProducts;


            jsonProducts = response.getJSONArray("data");
            for (int i = 0; i < jsonProducts.length(); i++) {
                productJsons.add(jsonProducts.getJSONObject(i).getJSONArray("content").getJSONObject(0).toString());
            }
            Gson gson = new Gson();
            String productListJson = gson.toJson(productJsons);
            if(mDao != null){
                SyncCollectionDao mCollectionDao = mDao.getSyncCollectionDao();
                SyncCollection collection = new SyncCollection();
                collection.setC_id(syncUrl);
                collection.setP_list(productListJson);
                // insertOrReplace replaces an existing row with the same key instead of failing,
                // and its return value is only logged.
                Log.i(TAG, String.valueOf(mCollectionDao.insertOrReplace(collection)));
                // The home tab feed loads the collection by this stored url.
                preferenceHandler.setSynchUrl(syncUrl);
            }

        } catch(JSONException e){
            if(e.getMessage() != null)
                Log.e(TAG, e.getMessage());

            e.printStackTrace();
        }
    }

}
