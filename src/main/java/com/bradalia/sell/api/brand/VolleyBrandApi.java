/*
 * Fetches brand lists from the brands feed through the injected request factory, both as RxJava
 * observables and synchronously for autocomplete. Every path builds a GET request on the base URL
 * plus the feed path with the shared timeout. Each reply goes through parseResponse, which reads
 * its "data" array into BrandItem objects. The search paths wrap the term in double quotes and
 * send it as the "search" parameter. The observable paths turn a malformed reply into an error
 * emission, while the synchronous path returns null.
 */
package com.bradalia.sell.api.brand;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.utils.ApiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyBrandApi implements BrandApi, AutoCompleteProvider<BrandItem> {

    /**
     * Builds every request; it is set once in the constructor and shared by all three fetch paths.
     */
    private ElApiFactory factory;

    public VolleyBrandApi(ElApiFactory elApiFactory) {
        this.factory = elApiFactory;
    }

    @Override
    public Observable<List<BrandItem>> getAllBrands() {

        // Sends no query parameters, so the whole feed is requested; parsing happens inside
        // flatMap so a JSON failure becomes an error signal instead of a thrown exception.
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + API_BRANDS, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<List<BrandItem>>>() {
                    @Override
                    public Observable<List<BrandItem>> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(parseResponse(jsonObject));
                        } catch (JSONException e) {
                            // Only a missing or non-array "data" key ends up here, because
                            // parseResponse absorbs failures in single entries.
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<List<BrandItem>> getBrands(@NonNull String brand) {
        // The term is sent with literal quote characters, e.g. nike becomes "nike", before it is
        // stored under the "search" key.
        brand = "\"" + brand + "\"";

        Map<String, String> params = new HashMap<>();
        params.put("search", brand);

        return ApiHandler.callApi(factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL
                + API_BRANDS, params), TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<List<BrandItem>>>() {
                    @Override
                    public Observable<List<BrandItem>> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(parseResponse(jsonObject));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    /**
     * Throws only when the reply lacks a "data" array. An entry that fails BrandItem.parseJSON is
     * logged and skipped, so a three-entry array with one bad entry gives two items, and an empty
     * array gives an empty list.
     */
    private List<BrandItem> parseResponse(@NonNull JSONObject response) throws JSONException {
        List<BrandItem> items = new ArrayList<>();

        JSONArray dataArray = response.getJSONArray("data");
        for (int i = 0; i < dataArray.length(); i++) {

            try {
                BrandItem item = BrandItem.parseJSON(dataArray.getJSONObject(i));
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    @Override
    public List<BrandItem> provideData(@NonNull String param) {
        // Uses the same quoting and search key as getBrands, so both paths send identical requests
        // for the same term.
        param = "\"" + param + "\"";

        Map<String, String> params = new HashMap<>();
        params.put("search", param);

        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL
                + API_BRANDS, params), TIMEOUT, null);

        try {
            // Runs the request on the calling thread; every checked failure it can raise, timeout
            // included, is caught below.
            JSONObject response = ApiHandler.callApiSync(request);
            return parseResponse(response);
        } catch (AuthFailureError | InterruptedException | ExecutionException | ELAPIThrowable | JSONException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure, so callers receive null rather than an empty list and
        // must check for it.
        return null;
    }
}
