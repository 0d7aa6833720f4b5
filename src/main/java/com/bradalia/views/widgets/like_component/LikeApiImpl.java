/*
 * Sends a like or an unlike for an entity to the server and emits true once a response arrives.
 * The isLike flag only picks the HTTP verb. A like is a POST to the likes endpoint and an unlike
 * is a PUT to the same endpoint. Both requests carry post_id and type parameters.
 */
package com.bradalia.views.widgets.like_component;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeApiImpl implements LikeApi {
    ElApiFactory apiFactory;

    public LikeApiImpl(ElApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<Boolean> likeEntity(@NonNull String entityId, @NonNull String entityType, boolean isLike) {

        if (isLike) {
            // The timeout argument is 30 * 1000 = 30000, the same in both branches.
            ELAPIRequest apiRequest = apiFactory.post(ELAPIRequest.BASE_URL + "likes/", null, 30 * 1000, null);
            apiRequest.addParam("post_id", entityId).addParam("type", entityType);

            return ApiHandler.callApi(apiRequest)
                    .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(JSONObject jsonObject) {
                            // The JSON response is never inspected, so true signals only that
                            // callApi emitted a response, not what the server answered.
                            return Observable.just(true);
                        }
                    });
        }
        else {
            ELAPIRequest apiRequest = apiFactory.put(ELAPIRequest.BASE_URL + "likes/", null, 30 * 1000, null);
            apiRequest.addParam("post_id", entityId).addParam("type", entityType);

            return ApiHandler.callApi(apiRequest)
                    .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(JSONObject jsonObject) {
                            return Observable.just(true);
                        }
                    });
        }
    }
}
