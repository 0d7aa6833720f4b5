/*
 * Implements AddressApi by building ELAPIRequest objects with the injected ElApiFactory and
 * passing them to ApiHandler.callApi, whose JSONObject result each method flatMaps into the typed
 * value. A JSONException during parsing becomes an error from ELAPIThrowable.createJSONThrowable,
 * so parse failures travel the same error path as request failures. Add and edit share the form
 * from getAddressParams and the parser in addOrUpdateAddress. They differ only in POST versus PUT
 * and in whether the id is part of the URL.
 */
package com.bradalia.address.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.address.models.AddressFeed;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyAddressApi implements AddressApi {

    private ElApiFactory factory;

    public VolleyAddressApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<AddressFeed> getAddresses(final String nextUrl) {
        Map<String, String> params = new HashMap<>();
        // A GET on the base URL plus profiles/myprofile/addresses.
        String url = ELAPIRequest.BASE_URL + API_MY_ADDRESSES;
        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<AddressFeed>>() {
                    @Override
                    public Observable<AddressFeed> call(JSONObject jsonObject) {
                        try {
                            // A response whose "data" is null or missing gives an empty feed
                            // rather than an error.
                            AddressFeed feed = AddressFeed.parseJSON(jsonObject);
                            return Observable.just(feed);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<AddressItem> addAddress(@NonNull AddressItem item, @NonNull String sourceType) {
        // Create is a POST of the full form to addresses/.
        String url = ELAPIRequest.BASE_URL + API_ADDRESSES;
        Map<String, String> params = getAddressParams(item, sourceType);
        ELAPIRequest request = factory.post(url, params, TIMEOUT, null);

        return addOrUpdateAddress(request);
    }

    @Override
    public Observable<AddressItem> editAddress(@NonNull AddressItem item, @NonNull String sourceType) {
        // For example, id "42" gives BASE_URL + "addresses/42", with no trailing slash, and the
        // same form is sent by PUT.
        String url = ELAPIRequest.BASE_URL + API_ADDRESSES
                + item.getAddressId();
        Map<String, String> params = getAddressParams(item, sourceType);
        ELAPIRequest request = factory.put(url, params, TIMEOUT, null);

        return addOrUpdateAddress(request);
    }

    /**
     * Builds the form for add and edit. address_type, alternate_phone_number, type and email are
     * sent only when non-empty; the other fields are put exactly as their getters return them.
     */
    private Map<String, String> getAddressParams(@NonNull AddressItem item, @NonNull String sourceType) {
        Map<String, String> params = new HashMap<>();

        //noinspection ConstantConditions
        if(!StringUtils.isNullOrEmpty(sourceType)) {
            params.put("address_type", sourceType);
        }
        params.put("full_name", item.getName());
        params.put("street", item.getStreetAddress());
        params.put("flat_number", item.getFlatNumber());
        params.put("locality", item.getLocalityId());
        params.put("phone_number", item.getMobileNumber());
        if(!StringUtils.isNullOrEmpty(item.getAlternateMobileNumber())) {
            params.put("alternate_phone_number", item.getAlternateMobileNumber());
        }
        if(!StringUtils.isNullOrEmpty(item.getAddressType())) {
            params.put("type", item.getAddressType());
        }
        if(!StringUtils.isNullOrEmpty(item.getEmail())) {
            params.put("email", item.getEmail());
        }
        params.put("pincode", item.getPin());

        // default_type carries both flags as JSON text, such as one holding "delivery":true and
        // "pickup":false; this is how the presenter's flag changes reach the server.
        JSONObject object = new JSONObject();
        try {
            object.put("delivery", item.isDefaultDelivery());
            object.put("pickup", item.isDefaultPickUp());

            params.put(AddressApi.KEY_DEFAULT_TYPE, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return params;
    }

    /**
     * Shared parser for add and edit. The saved address is read from the response's "data" object,
     * and a missing or non-object "data" becomes a JSON error.
     */
    private Observable<AddressItem> addOrUpdateAddress(ELAPIRequest request) {

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<AddressItem>>() {
                    @Override
                    public Observable<AddressItem> call(JSONObject jsonObject) {
                        try {
                            JSONObject dataObj = jsonObject.getJSONObject("data");

                            AddressItem item = AddressItem.parseAddress(dataObj);
                            return Observable.just(item);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> deleteAddress(@NonNull String addressId) {
        String url = ELAPIRequest.BASE_URL + API_ADDRESSES + addressId;
        ELAPIRequest request = factory.delete(url, TIMEOUT, null);

        // Any successful response maps to true whatever its body holds, so this method never emits
        // false; failures arrive only as errors.
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });

    }

    @Override
    public Observable<Boolean> setDefaultAddress(@NonNull String addressId) {
        // For example, id "42" gives BASE_URL + "addresses/42/default/". The PUT carries no form
        // parameters, and success maps to true.
        String url = ELAPIRequest.BASE_URL + API_ADDRESSES + addressId
            + "/" + API_DEFAULT;
        ELAPIRequest request = factory.put(url, null, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {


                        return Observable.just(true);
                    }
                });
    }

    @Override
    @Nullable
    public Observable<List<AddressItem>> getLocalities(@NonNull String pincode) {
        // The pincode is sent as a "search" query parameter whose value is JSON text, for example
        // one holding "pincode":"123456".
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject();
            object.put("pincode", pincode);
            params.put("search", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Null is returned instead of an Observable when the search JSON cannot be built.
            return null;
        }
        String url = ELAPIRequest.BASE_URL + API_LOCALITIES;
        String urlWithParams = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);
        ELAPIRequest request = factory.get(urlWithParams, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<AddressItem>>>() {
                    @Override
                    public Observable<List<AddressItem>> call(JSONObject jsonObject) {
                        try {
                            // The whole response object goes to AddressItem.parseLocality, not a
                            // "data" field.
                            List<AddressItem> localities = AddressItem.parseLocality(jsonObject);
                            return Observable.just(localities);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });

    }

    @Override
    public Observable<Boolean> checkEmail(@NonNull String email, @NonNull String nextUrl) {
        Map<String, String> params = new HashMap<>();
        // The email goes as a query parameter on a GET to profiles/myprofile/email.
        params.put("email", email);

        String url = ELAPIRequest.BASE_URL + "profiles/myprofile/" + AddressApi.API_EMAIL;
        String urlWithParams = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);

        ELAPIRequest request = factory.get(urlWithParams, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        try {
                            // The result is the response's "success" flag; a missing or unreadable
                            // field becomes a JSON error rather than false.
                            boolean success = jsonObject.getBoolean("success");
                            return Observable.just(success);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }
}
