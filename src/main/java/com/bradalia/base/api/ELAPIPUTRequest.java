/*
 * PUT variant; every argument goes unchanged to ELAPIRequest, which supplies params, headers and
 * JSON parsing.
 */
package com.bradalia.base.api;

import com.android.volley.toolbox.RequestFuture;

import java.util.Map;

import org.json.JSONObject;

public class ELAPIPUTRequest extends ELAPIRequest {

    public ELAPIPUTRequest(String url, RequestFuture<JSONObject> future, Map<String, String> params, Map<String, String> headers) {
        super(Method.PUT, url, future, params, headers);
    }
}
