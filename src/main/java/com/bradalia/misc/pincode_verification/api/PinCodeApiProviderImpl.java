/*
 * Implements the pin code API with ElApiFactory requests passed through ApiHandler.callApi.
 * getShippingMethod sends a GET with pincode and type as query parameters and parses the JSON
 * reply into ShipmentMethodItem objects, turning a parse failure into an error emission.
 * updateShipmentMethod sends a PUT to the profile URL with pincode and pickup_method and maps any
 * reply that reaches the mapping step to true.
 */
package com.bradalia.misc.pincode_verification.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class PinCodeApiProviderImpl implements PinCodeApiProvider {

    private ElApiFactory factory;

    public PinCodeApiProviderImpl(ElApiFactory factory){
        this.factory = factory;
    }

    @Override
    public Observable<List<ShipmentMethodItem>> getShippingMethod(@NonNull String pinCode, @NonNull String profileId, @NonNull String type) {
        // A null or empty pin code or type is left out of the query rather than sent as an empty
        // value.
        HashMap<String , String> parameters = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(pinCode)) {
            parameters.put("pincode", pinCode);
        }
        if (!StringUtils.isNullOrEmpty(type)) {
            parameters.put("type", type);
        }

        // E.g. profileId "7" gives BASE_URL + "profiles/7/pickup-methods/", and
        // getStringifiedParamsWithUrl then adds the parameters as a query string.
        String getUrl = ELAPIGETRequest
                .getStringifiedParamsWithUrl( ELAPIRequest.BASE_URL + API_PROFILE + profileId +API_PICKUP_METHOD, parameters );

        return ApiHandler.callApi(factory.get(getUrl, 30000, null))
                .flatMap(new Func1<JSONObject, Observable<List<ShipmentMethodItem>>>() {
                    @Override
                    public Observable<List<ShipmentMethodItem>> call(JSONObject jsonObject) {
                        // A JSONException from parsing becomes an Observable error wrapped by
                        // createJSONThrowable, so subscribers get it in onError instead of as a
                        // thrown exception.
                        try{
                            return Observable.just(ShipmentMethodItem.ParseJSON(jsonObject));
                        }catch (JSONException e){
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> updateShipmentMethod(@NonNull String pinCode, @NonNull String profileId, @NonNull String pickup_method_id) {
        HashMap<String ,String> parameters = new HashMap<>();
        if(!StringUtils.isNullOrEmpty(pinCode)){
            parameters.put("pincode" , pinCode);
        }
        if(!StringUtils.isNullOrEmpty(pickup_method_id)){
            parameters.put("pickup_method" , pickup_method_id);
        }
        // This URL has no pickup-methods suffix, and the parameters go to factory.put separately
        // instead of being added to the URL.
        String putUrl = ELAPIRequest.BASE_URL + API_PROFILE + profileId;
        return ApiHandler.callApi(factory.put(putUrl, parameters, 30000, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        // The reply content is ignored, so this method never emits false.
                        return Observable.just(true);
                    }
                });
    }
}
