/*
 * POST variant of ELAPIRequest; the URL, future, params and headers pass straight to the base
 * class, which supplies params for the body and parses the JSON response.
 */
package com.bradalia.base.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.toolbox.RequestFuture;

import java.util.Map;

import org.json.JSONObject;

public class ELAPIPOSTRequest extends ELAPIRequest {

    public ELAPIPOSTRequest(@NonNull String url, @NonNull RequestFuture<JSONObject> future, @Nullable Map<String, String> params,
            @Nullable Map<String, String> headers) {
        super(Method.POST, url, future, params, headers);
    }
}
