/*
 * Implements ScheduleApi with the injected request factory. getSchedulePickupDetails sends a GET
 * to the schedules path and parses the reply into a SchedulePickupFeed. schedulePickup POSTs the
 * chosen orders, date, slot bounds and pickup address to the same path. Replies go through
 * ApiHandler.callApi, and errors raised upstream reach subscribers unchanged.
 */
package com.bradalia.orders.models.api;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.orders.models.SchedulePickupFeed;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyScheduleApi implements ScheduleApi {

    private ElApiFactory factory;

    public VolleyScheduleApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<SchedulePickupFeed> getSchedulePickupDetails(String addressId) {
        HashMap<String, String> params = new HashMap<>();
        // address_id is sent only when non-empty; otherwise the request carries no query params.
        if (!StringUtils.isNullOrEmpty(addressId)) {
            params.put("address_id", addressId);
        }

        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_SCHEDULES, params);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<SchedulePickupFeed>>() {
            @Override
            public Observable<SchedulePickupFeed> call(JSONObject jsonObject) {
                try {
                    // Any missing required key in the feed, such as meta_data or cancel_reasons,
                    // lands here and becomes a JSON error emission.
                    return Observable.just(SchedulePickupFeed.parseJSON(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> schedulePickup(JSONArray jsonOrders, String date, String startKey, String endKey, String pickupAddress) {
        HashMap<String, String> params = new HashMap<>();
        JSONArray array = new JSONArray();
        array.put(jsonOrders);

        // The orders array is sent as its JSON string form, for example [{"id":"a"}].
        params.put("orders", jsonOrders.toString());
        params.put("date", date);
        params.put("slot_start", startKey);
        params.put("slot_end", endKey);
        params.put("pickup_address", pickupAddress);

        // A POST with form params; the reply body is ignored and success emits true.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_SCHEDULES, params, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }
}
