/*
 * Declares the call that posts a list of entity ids for sharing and emits the JSON response.
 */
package com.bradalia.product.features.share;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface ShareApi {

    Observable<JSONObject> shareEntity(List<String> id, String entityType, String subRoute);

}
