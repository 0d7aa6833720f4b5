/*
 * Fetches profile parameters in an Android service, stores the response's "data" object in
 * preferences and posts a success or failure event on the default EventBus. onCreate injects
 * paramApi and networkUtils through a Dagger component built from the application component.
 * onStartCommand runs the inherited doWork only when no request is in progress, then calls quit
 * and returns START_NOT_STICKY. callApi supplies the request Observable: the first side effect
 * saves and notifies, the second clears the in-progress flag, errors post a failure event, and
 * each response is mapped to a Boolean.
 */
package com.bradalia.utils.param;

import android.content.Intent;
import android.util.Log;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.param.dagger.DaggerProfileParamServiceComponent;
import com.bradalia.utils.param.dagger.ProfileParamServiceModule;
import com.bradalia.utils.param.volley.ParamApi;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Profile Params Service
 * To get new Profile Parameter
 */

public class ProfileParamService extends SingleCallService {

    private static final String TAG = "ProfileParamService";

    /**
     * Filled by setupComponent during onCreate, so it is null before onCreate runs.
     */
    @Inject
    ParamApi paramApi;

    @Inject
    NetworkUtils networkUtils;

    /**
     * Set when callApi builds a request and cleared when a response is emitted; onStartCommand
     * skips doWork while it is set.
     */
    private boolean isRequestInProgress = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection must happen here, before any start command, because callApi reads networkUtils
        // and paramApi.
        BradaliaComponent component = BradaliaApp.get(this).bradaliaComponent();
        setupComponent(component);

        Log.v(TAG, "on create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if(!isRequestInProgress) {
            doWork();
        }

        Log.v(TAG, "onStartCommand");
        // quit is called whether or not doWork was started in this call.
        quit();
        // The system will not recreate this service on its own after killing it.
        return START_NOT_STICKY;
    }

    private void setupComponent (BradaliaComponent component) {
        // The module is passed in explicitly; the builder would otherwise create a default one.
        DaggerProfileParamServiceComponent.builder()
                .bradaliaComponent(component)
                .profileParamServiceModule(new ProfileParamServiceModule())
                .build().inject(this);
    }

    @Override
    public Observable<Boolean> callApi() {
        // When offline this returns null rather than an Observable, so the caller must handle a
        // null result.
        if(!networkUtils.isConnected()) {
            AppLog.e(TAG, "network is not available");
            return null;
        }

        AppLog.d(TAG, "call api");
        // Set when the Observable is assembled, before anything subscribes to it.
        isRequestInProgress = true;
        return paramApi.getParam()
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        try {
                            // Only the "data" child is persisted, as a string; if it is missing,
                            // the JSONException is printed and no success event is posted, but the
                            // next doOnNext still clears the flag.
                            PreferenceHandler.getInstance().saveParamDetails(jsonObject.getJSONObject("data").toString());
                            EventBus.getDefault().post(BaseActivity.ProfileParamEvent.onSucess());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // Runs after the save step for the same emission, because doOnNext actions
                        // run in chain order.
                        isRequestInProgress = false;
                        AppLog.d(TAG, "change isRequestInProgress to false");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // JSON errors in the save step are caught there and never reach this
                        // handler; only errors from the request stream do.
                        EventBus.getDefault().post(BaseActivity.ProfileParamEvent.onFailure());
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        // A non-null response maps to true and a null one to false.
                        if(jsonObject != null) {
                            return Observable.just(true);
                        }

                        return Observable.just(false);
                    }
                });
    }
}
