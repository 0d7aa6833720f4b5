/*
 * Presenter for a looks feed screen. The constructor receives every collaborator (view,
 * preferences, looks API, network helper, Rx scheduler hook and event logger) and keeps it in a
 * package-visible field. attachView records the caller's tab type in tabType, so it must run
 * before any code that reads that field. The two nested classes fit the RxJava 1 Func1 and Action1
 * shapes, for use as steps that take a JSONObject response: one maps it to an Observable of
 * MyLookFeed, the other consumes it.
 */
package com.bradalia.looks.features.my_looks.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.my_looks.MyLookFeedView;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.looks.features.my_looks.MyLookFeed;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyLooksFeedPresenterImpl implements MyLooksFeedPresenter {
    LooksApi looksApi;
    ELEventLogger eventLogger;
    PreferenceHandler preferenceHandler;
    NetworkUtils networkUtils;
    RxSchedulersHook rxSchedulersHook;
    MyLookFeedView view;

    /**
     * Null until attachView is called. After that it holds exactly the string the caller passed,
     * with no checking.
     */
    private String tabType;

    public MyLooksFeedPresenterImpl(MyLookFeedView view, PreferenceHandler preferenceHandler,
                                    LooksApi looksApi, NetworkUtils networkUtils, RxSchedulersHook rxSchedulersHook,
                                    ELEventLogger eventLogger){
        this.eventLogger = eventLogger;
        this.preferenceHandler = preferenceHandler;
        this.looksApi = looksApi;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.view = view;
    }

    @Override
    public void attachView(String type) {
        tabType = type;
    }

    public void setReload() {
    }

    public void loadData() {
    }

    public void loadMoreData() {
    }

    public void reloadData() {

    }

    public void saveInstance(@Nullable Bundle bundle) {

    }

    public void restoreInstance(@Nullable Bundle bundle) {

    }

    public void detachView() {
    }

    /**
     * Has the Func1 signature, so it can be passed to an Observable's flatMap to turn each
     * JSONObject response into an Observable<MyLookFeed>.
     */
    static class ResponseToFeedFunction implements Func1<JSONObject, Observable<MyLookFeed>> {
        ResponseToFeedFunction() {
        }

        public Observable<MyLookFeed> call(JSONObject response) {
            return null;
        }
    }

    /**
     * Has the Action1 signature, so it can be passed as a side-effect step, such as doOnNext or
     * subscribe, that receives each JSONObject response.
     */
    static class ResponseAction implements Action1<JSONObject> {
        ResponseAction() {
        }

        public void call(JSONObject response) {
        }
    }
}
