/*
 * Loads delivery details for the current cart with a GET built from the cart path constants plus
 * delivery. The reply's data object is parsed into a ShippingItem, and JSON failures become errors
 * on the returned Observable.
 */
package com.bradalia.checkout.models.api;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.ShippingItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyShippingApi implements ShippingApi {

    private ElApiFactory factory;

    public VolleyShippingApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<ShippingItem> getDeliveryDetails(String addressId) {

        Map<String, String> additionalParams = new HashMap<>();
        // address_id is optional. When StringUtils.isNullOrEmpty rejects addressId, the parameter
        // map is left empty.
        if (!StringUtils.isNullOrEmpty(addressId)) {
            additionalParams.put("address_id", addressId);
        }

        // API_DELIVERY has no trailing slash, so the base path is BASE_URL +
        // "carts/mycart/delivery".
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(
                ELAPIRequest.BASE_URL + VolleyCartApi.API_CARTS
                + VolleyCartApi.API_MYCART + API_DELIVERY, additionalParams), TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<ShippingItem>>() {
                    @Override
                    public Observable<ShippingItem> call(JSONObject jsonObject) {
                        try {
                            // A missing data object or a ShippingItem.parseJSON failure is
                            // returned as an ELAPIThrowable error Observable rather than thrown.
                            JSONObject data = jsonObject.getJSONObject("data");
                            return Observable.just(ShippingItem.parseJSON(data));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }
}
