/*
 * Implements the share call by building a POST request through the injected ElApiFactory and
 * returning whatever Observable ApiHandler.callApi produces for it.
 */
package com.bradalia.product.features.share;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class ShareApiImpl implements ShareApi {

    private ElApiFactory apiFactory;

    public ShareApiImpl(ElApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<JSONObject> shareEntity(List<String> ids, String entityType, String subRoute) {
        // subRoute picks the endpoint under share/, so a subRoute of "product" posts to BASE_URL
        // followed by share/product.
        String API_URL = ELAPIRequest.BASE_URL + "share/" + subRoute;
        int timeout = 3000;
        String requestTag = "";

        ELAPIRequest request = apiFactory.post(API_URL, timeout, requestTag);
        // The ids travel as one parameter holding a JSON array string, so a list of a and b is
        // sent as ["a","b"].
        request.addParam("ids", new JSONArray(ids).toString());
        request.addParam("entity", entityType);

        return ApiHandler.callApi(request);
    }
}
