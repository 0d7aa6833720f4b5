/*
 * Implements the product contract over HTTP. URLs are built from ELAPIRequest.BASE_URL and the
 * path constants, and requests come from the injected factory and run through ApiHandler.callApi.
 * getPost and checkServiceability hand back the raw JSON reply unparsed. The other methods ignore
 * the reply body and emit true on success, so failures reach callers only as errors.
 */
package com.bradalia.product.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyProductApi implements ProductApi {

    private ElApiFactory factory;

    public VolleyProductApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getPost(@NonNull String id, String source, String campaign, String click) {
        // For id "7" this gives BASE_URL + "posts/7/response", before the query parameters are
        // added.
        String url = ELAPIRequest.BASE_URL + API_POSTS + id + "/" + API_RESPONSE;

        HashMap<String, String> params = new HashMap<>();
        // All three keys are always put, even when a value is null; getStringifiedParamsWithUrl
        // decides how such values appear in the URL.
        params.put("source", source);
        params.put("campaign", campaign);
        params.put("click", click);
        url = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);

        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<Boolean> like(@NonNull String postId) {
        String url = ELAPIRequest.BASE_URL + API_LIKES;
        // Likes are added with a POST to the shared likes URL, with the post id sent as a
        // parameter.
        ELAPIRequest request = factory.post(url, null, TIMEOUT, null);

        request.addParam("post_id", postId);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> unlike(@NonNull String postId) {

        String url = ELAPIRequest.BASE_URL + API_LIKES;
        // Unliking uses the same URL and parameter as like; only the PUT method tells the two
        // apart.
        ELAPIRequest request = factory.put(url, null, TIMEOUT, null);

        request.addParam("post_id", postId);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> report(@NonNull String userId, @NonNull String id, @NonNull String reason) {

        String url = ELAPIRequest.BASE_URL + API_POSTS + id + "/" + API_REPORT;

        ELAPIRequest request = factory.put(url, null, TIMEOUT, null);

        // The user id and reason are packed into one JSON object, which is sent as a single string
        // parameter named "report".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("reason", reason);

            request.addParam("report", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> delete(@NonNull String id) {
        // Delete and changeAvailability target the same posts/<id> URL and differ only by DELETE
        // versus PUT.
        String url = ELAPIRequest.BASE_URL + API_POSTS + id;
        ELAPIRequest request = factory.delete(url, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> changeAvailability(@NonNull String id, boolean isAvailable) {
        String url = ELAPIRequest.BASE_URL + API_POSTS + id;

        ELAPIRequest request = factory.put(url, null, TIMEOUT, null);
        // The flag is sent as the text "true" or "false".
        request.addParam("is_available", String.valueOf(isAvailable));

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<JSONObject> checkServiceability(@NonNull String id, String pincode) {

        Map<String, String> params = new HashMap<>();
        params.put(QUERY_PINCODE, pincode);

        // API_SERVICEABILITY supplies its own leading slash, so id "7" gives
        // "posts/7/serviceability/" before the pincode parameter is added.
        String url = ELAPIRequest.BASE_URL + API_POSTS + id + API_SERVICEABILITY;
        url = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);

        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        return ApiHandler.callApi(request);
    }
}
