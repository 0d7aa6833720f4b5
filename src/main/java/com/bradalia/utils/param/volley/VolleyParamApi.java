/*
 * Builds the request from ELAPIRequest.BASE_URL plus API_PARAM and TIMEOUT, with a null third
 * argument, through the ElApiFactory. It runs the request through ApiHandler.callApi and passes
 * each resulting JSONObject on.
 */
package com.bradalia.utils.param.volley;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyParamApi implements ParamApi {

    private ElApiFactory factory;

    public VolleyParamApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getParam() {
        // The request object is built when getParam is called, not when the Observable is
        // subscribed.
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + API_PARAM, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        // Re-emits the object unchanged, so the flatMap does not alter the stream.
                        return Observable.just(jsonObject);
                    }
                });
    }
}
