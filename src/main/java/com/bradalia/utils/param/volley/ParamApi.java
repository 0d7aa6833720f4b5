/*
 * Declares how profile parameters are fetched as an Observable of JSON objects, along with the
 * endpoint name and timeout used by the request.
 */
package com.bradalia.utils.param.volley;

import org.json.JSONObject;

import rx.Observable;

public interface ParamApi {

    int TIMEOUT = 30 * 1000;
    String API_PARAM = "params";

    Observable<JSONObject> getParam();
}
