/*
 * Fetches the home tabs feed, stores its raw JSON in the string cache under "tabs", and collects
 * the "redirect_url" of every entry whose type is "sync". Those URLs are posted on EventBus in one
 * success event, and a failure event is posted if the request errors. The three @Inject fields are
 * filled in onCreate through a component built from the app component, so injection must run
 * before callApi uses networkUtils and tabsProvider. onStartCommand starts work only while
 * isRequestInProgress is false. The callApi pipeline sets that flag and clears it again.
 */
package com.bradalia.utils.hometabs;

import android.content.Intent;
import android.util.Log;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.hometabs.dagger.DaggerHomeTabsComponent;
import com.bradalia.utils.hometabs.dagger.HomeTabsModule;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetHomeTabsService extends SingleCallService {

    private static final String TAG = "GetHomeTabsService";

    /**
     * Set when callApi starts a request and cleared after a response has gone through the first
     * handler. While it is true, onStartCommand skips doWork.
     */
    private boolean isRequestInProgress = false;

    @Inject
    HomeFeedProvider2 tabsProvider;

    @Inject
    NetworkUtils networkUtils;

    @Inject
    CacheStore<String> cacheStore;



    @Override
    public void onCreate() {
        super.onCreate();
        // Assigns tabsProvider, networkUtils and cacheStore. Until this runs, all three fields are
        // null.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        Log.v(TAG, "on create");
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerHomeTabsComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .homeTabsModule(new HomeTabsModule())
                .build()
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A second start command that arrives while a request is pending does not start another
        // one.
        if(!isRequestInProgress) {
            doWork();
        }
        Log.v(TAG, "onStartCommand");
        quit();
        // After the system kills the service, it is not recreated on its own.
        return START_NOT_STICKY;
    }

    @Override
    public Observable<Boolean> callApi() {

        if (!networkUtils.isConnected()) {
            AppLog.e(TAG, "network is not available");
            return null;
        }

        AppLog.d(TAG, "call api");
        // The flag is raised before the observable is returned, so it is true even while nothing
        // has subscribed yet.
        isRequestInProgress = true;
        // The steps run in order on each response. The first handler caches the feed and posts the
        // URLs, the second clears the flag, doOnError posts a failure, and flatMap turns the
        // response into true when it is non-null and false otherwise.
        return tabsProvider.getHomeTabs()
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // The list collects every sync URL, and a single post carries the
                        // list once the entries are read.
                        ArrayList<String> syncUrl = new ArrayList<>();
                        // Save tabs feed to Cache
                        try {
                            saveTabsFeedToCache(jsonObject);

                            // If "data" is missing, this throws after the cache write, so the feed
                            // is cached but no event is posted.
                            JSONArray array = jsonObject.getJSONArray("data");
                            for(int i=0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Empty objects are skipped without checking their type.
                                if (obj != null && obj.length() > 0) {

                                    // entries without a type count as "tabs"
                                    if (obj.optString("type", "tabs").equalsIgnoreCase("sync")) {
                                        // A sync entry without "redirect_url" throws here, and the
                                        // catch ends the loop with the cache already written and
                                        // the URLs found so far still posted.
                                        syncUrl.add(obj.getString("redirect_url"));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppLog.e(TAG, "json exception");
                        }
                        // For example, a feed with two sync entries gives one event carrying both
                        // URLs. A feed with only tab entries posts nothing.
                        if (!syncUrl.isEmpty()) {
                            EventBus.getDefault().post(BaseActivity.HomeTabsServiceEvent.onSucess(syncUrl));
                        }
                    }
                })
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        isRequestInProgress = false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EventBus.getDefault().post(BaseActivity.HomeTabsServiceEvent.onFailure());
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        if(jsonObject != null) {
                            return Observable.just(true);
                        } else {
                            return Observable.just(false);
                        }
                    }
                });
    }

    private void saveTabsFeedToCache(JSONObject response) {
        // Nothing is written when there is no response or no store. Otherwise the JSON text
        // overwrites the previous "tabs" entry.
        if(response != null && cacheStore != null) {
            cacheStore.put("tabs", response.toString());
        }
    }
}
