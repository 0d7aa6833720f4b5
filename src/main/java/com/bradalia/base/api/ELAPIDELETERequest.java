/*
 * DELETE variant of ELAPIRequest that passes null params, so only the URL and headers describe the
 * request.
 */
package com.bradalia.base.api;

import com.android.volley.toolbox.RequestFuture;

import java.util.Map;

import org.json.JSONObject;

public class ELAPIDELETERequest extends ELAPIRequest {

    public ELAPIDELETERequest(String url, RequestFuture<JSONObject> future, Map<String, String> headers) {
        super(Method.DELETE, url, future, null, headers);
    }

}
