/*
 * Implements SalesAgentApi with ElApiFactory requests run through ApiHandler.callApi, turning each
 * JSON reply into a typed Observable. getDetails fetches a fixed JSON document and parses its data
 * array into SalesAgentGetResponse. updateSalesPartner sends a put request whose add parameter
 * carries a JSON segment object, and maps the reply's success flag to a Boolean. JSON errors in
 * either reply become ELAPIThrowable with ERROR_JSON.
 */
package com.bradalia.salesagent.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.salesagent.SalesAgentGetResponse;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleySalesAgentProvider implements SalesAgentApi {

    private final ElApiFactory factory;

    public VolleySalesAgentProvider(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<SalesAgentGetResponse> getDetails() {

        // The address is absolute, not built from ELAPIRequest.BASE_URL as in updateSalesPartner.
        Observable<JSONObject> observable = ApiHandler.callApi(
                factory.get("https://storage.example/salesagent/esp_ui.json", TIMEOUT, null));


        return observable.flatMap(new Func1<JSONObject,Observable<SalesAgentGetResponse>>() {
            @Override
            public Observable<SalesAgentGetResponse> call(JSONObject jsonObject) {
                try {

                    // A missing "data" array or any malformed section becomes an ELAPIThrowable
                    // carrying ERROR_JSON. An empty array makes parseJSON return null, which is
                    // emitted as a null item.
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    return Observable.just(SalesAgentGetResponse.parseJSON(dataArray));

                } catch (JSONException e) {
                    e.printStackTrace();
                    return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> updateSalesPartner(@NonNull String userId) {

        Map<String,String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("segment", VALUE_SALES_PARTNER);
            // A null or empty userId leaves out the users key, so the object then names only the
            // segment.
            if(!StringUtils.isNullOrEmpty(userId)) {
                obj.put("users", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The segment object travels as a string value. For userId u1, the add value holds segment
        // set to bradalia_sales_partner and users set to u1.
        params.put("add", obj.toString());


        String apiUrl = ELAPIRequest.BASE_URL+API_PROFILES_ALL_SEGMENT;

        Observable<JSONObject> observable = ApiHandler.callApi(factory.put(apiUrl,params,TIMEOUT,null));


        return observable.flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {

                try {
                    // A reply without a boolean "success" becomes an ERROR_JSON error rather
                    // than false.
                    return Observable.just(jsonObject.getBoolean("success"));
                } catch (JSONException e) {
                    e.printStackTrace();

                    return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));

                }
            }
        });
    }
}
