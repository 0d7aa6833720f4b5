/*
 * Background service that turns an action deep link into one HTTP call. onStartCommand reads the
 * url, method and data query parameters of the link into fields, and callApi reads those fields to
 * choose a GET, PUT, POST or DELETE on ApiActionDeeplink. When the call emits or fails, an
 * ActionServiceEvent is posted on the default EventBus.
 */
package com.bradalia.actiondeeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.actiondeeplink.dagger.DaggerActionDeeplinkComponent;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActionDeeplinkService extends SingleCallService {

    private static final String TAG = "ActionDeeplinkService";
    /**
     * Set when a request is built and cleared when it emits or errors; while it is set, new start
     * commands update the fields but do not call doWork.
     */
    private boolean isRequestInProgress = false;
    @Inject ApiActionDeeplink api;
    @Inject NetworkUtils networkUtils;

    /**
     * Filled from the latest link on each start command and read by callApi, so a newer link
     * overwrites the values of an earlier one.
     */
    private String url;
    private String method;
    private HashMap<String, String> data;
    private String KEY_URL;
    private String KEY_METHOD;
    private String KEY_DATA;

    /**
     * Sets the query parameter names read from the link.
     */
    public ActionDeeplinkService() {
        KEY_URL = "url";
        KEY_METHOD = "method";
        KEY_DATA = "data";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        Log.v(TAG, "on create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Without an intent or extras there is no link to read, so no request is attempted.
        if(intent == null || intent.getExtras() == null) {
            return START_NOT_STICKY;
        }

        Log.v(TAG, "onStartCommand");

        try {
            String deepLink = intent.getExtras().getString("link", null);
            Uri uri = Uri.parse(deepLink);

            url = uri.getQueryParameter(KEY_URL);
            method = uri.getQueryParameter(KEY_METHOD);
            // data holds a JSON object; for example data={"size":"M","qty":2} becomes the map
            // size=M, qty=2.
            data = jsonToMap(uri.getQueryParameter(KEY_DATA));

            if(!isRequestInProgress) {
                doWork();
            }

        } catch (JSONException e) {
            // A malformed data value skips doWork but still reaches quit below.
            e.printStackTrace();
        }

        quit();
        return START_NOT_STICKY;
    }

    /**
     * Copies each top-level key of a JSON object into a string map, where getString turns
     * non-string values such as numbers into their text. Returns null for null or empty input, and
     * callApi passes that null on unchanged for PUT and POST.
     */
    private HashMap<String,String> jsonToMap(String data) throws JSONException {
        if(StringUtils.isNullOrEmpty(data)) {
            return null;
        }
        HashMap<String,String> map = new HashMap<>();
        JSONObject object = new JSONObject(data);
        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            map.put(key, object.getString(key));
        }

        System.out.println("json : "+object);
        System.out.println("map : "+map);
        return map;
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Fills api and networkUtils from the app component and a fresh ApiActionDeeplinkModule;
        // onCreate runs this before any start command can use them.
        DaggerActionDeeplinkComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .apiActionDeeplinkModule(new ApiActionDeeplinkModule())
                .build()
                .inject(this);
    }

    @Override
    public Observable<Boolean> callApi() {

        if(!networkUtils.isConnected()) {
            AppLog.e(TAG, "network is not available");
            return null;
        } else {
            AppLog.d(TAG, "call api");
        }

        isRequestInProgress = true;
        // method is matched without regard to case; an empty or unrecognized method yields null,
        // and GET and DELETE ignore data.
        if(!StringUtils.isNullOrEmpty(method)) {
            Observable<Boolean> request = null;

            if(method.equalsIgnoreCase("get")) {
                request = api.getApi(url);
            } else if(method.equalsIgnoreCase("put")) {
                request = api.putApi(url, data);
            }else if(method.equalsIgnoreCase("post")) {
                request = api.postApi(url, data);
            } else if(method.equalsIgnoreCase("delete")) {
                request = api.deleteApi(url);
            } else {
                return null;
            }

            // Clears the in-progress flag, posts ActionServiceEvent.onSucess on the default
            // EventBus, and re-emits the server's boolean so subscribers still see the outcome.
            return request.flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean isSuccess) {
                    isRequestInProgress = false;

                    if(isSuccess) {
                        EventBus.getDefault().post(BaseActivity.ActionServiceEvent.onSucess());
                    } else {
                        // TODO: handle failure case
                        EventBus.getDefault().post(BaseActivity.ActionServiceEvent.onSucess());
                    }

                    return Observable.just(isSuccess);
                }
            }).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // doOnError only observes the error: the flag is cleared and the event posted,
                    // but the Throwable still reaches the subscriber.
                    isRequestInProgress = false;
                    // TODO: handle failure case
                    EventBus.getDefault().post(BaseActivity.ActionServiceEvent.onSucess());
                }
            });
        }

        return null;
    }
}
