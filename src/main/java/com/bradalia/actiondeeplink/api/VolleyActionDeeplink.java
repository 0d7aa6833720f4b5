/*
 * Implements the deeplink calls by building a request through the injected ElApiFactory, running
 * it with ApiHandler.callApi and turning each JSON reply into true. All four methods share the
 * same shape. The relative url is appended to ELAPIRequest.BASE_URL, TIMEOUT goes in as the
 * timeout argument, and the response body is thrown away. Callers learn of success only through an
 * emitted true, and of failure only through the error path.
 */
package com.bradalia.actiondeeplink.api;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyActionDeeplink implements ApiActionDeeplink {

    /**
     * Shared by all four requests and handed unchanged to the factory.
     */
    private final static int TIMEOUT = 30000;
    private ElApiFactory factory;

    public VolleyActionDeeplink(ElApiFactory factory) {
        this.factory = factory;
    }


    @Override
    public Observable<Boolean> getApi(String url) {
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + url, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        // Only true is ever emitted here. An error from callApi passes through
                        // flatMap untouched, so a failed request arrives as onError, never as
                        // false.
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> putApi(String url, HashMap<String, String> map) {
        // Same flow as getApi, with map passed to the factory beside the full url.
        return ApiHandler.callApi(factory.put(ELAPIRequest.BASE_URL + url, map, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> postApi(String url, HashMap<String, String> map) {
        return ApiHandler.callApi(factory.post(ELAPIRequest.BASE_URL + url, map, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> deleteApi(String url) {
        return ApiHandler.callApi(factory.delete(ELAPIRequest.BASE_URL + url, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }
}
