/*
 * Implements the cart operations by building requests through the injected factory and running
 * them with ApiHandler.callApi. Every URL starts from ELAPIRequest.BASE_URL followed by
 * carts/mycart/. Fetching uses BASE_URL + "carts/mycart/", and item changes use BASE_URL +
 * "carts/mycart/item/". The fetch unwraps and parses the reply's data object. Add and remove
 * ignore the reply body and emit true whenever callApi emits a reply.
 */
package com.bradalia.checkout.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.CartFeed;
import com.bradalia.utils.ApiHandler;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyCartApi implements CartApi {

    private ElApiFactory factory;

    public VolleyCartApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<CartFeed> getFeed() {
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + API_CARTS
                + API_MYCART, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<CartFeed>>() {
                    @Override
                    public Observable<CartFeed> call(JSONObject jsonObject) {
                        try {
                            // A reply without a data object, or a JSONException from
                            // CartFeed.parseJSON, becomes an error Observable instead of a thrown
                            // exception, so subscribers receive it in onError.
                            JSONObject data = jsonObject.getJSONObject("data");
                            return Observable.just(CartFeed.parseJSON(data));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> add(@NonNull String item) {
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_CARTS
                + API_MYCART + API_ITEM, TIMEOUT, null);

        // The item identifier is sent as the single parameter named item. Remove below sends the
        // same parameter to the same URL over PUT.
        request.addParam("item", item);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> remove(@NonNull String item) {
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_CARTS
                + API_MYCART + API_ITEM, null, TIMEOUT, null);

        request.addParam("item", item);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }
}
