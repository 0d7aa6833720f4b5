/*
 * Registers the device with the server. It builds a form parameter map from the push id, referral
 * link and install referrer data, posts it to the platforms endpoint through ElApiFactory and
 * ApiHandler, and turns the JSON reply into a DeviceRegistrationItem.
 */
package com.bradalia.main.auth_token;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class AuthTokenProviderImpl implements AuthTokenProvider {

    private ElApiFactory factory;

    public AuthTokenProviderImpl(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<DeviceRegistrationItem> registerDevice(@NonNull String gcmId, @Nullable String referrerData, @Nullable String referralLink) {
        Map<String, String> params = new HashMap<>();

        // A null push id is left out of the map.
        if (gcmId != null) {
            params.put("gcm_id", gcmId);
        }

        // The referral link is sent under the "refer_link" key; a null or empty link is left out.
        if (!StringUtils.isNullOrEmpty(referralLink)) {
            params.put("refer_link", referralLink);
        }

        Log.i("AuthTokenProvider ", " referrer data: " + referrerData);

        // Non-empty referrer data is wrapped as a one-element JSON array under "RUM"; for example,
        // "abc" is sent as [{"partner_name":"install_referrer_data","value":"abc"}]. If building
        // the object fails, the empty array "[]" is still sent.
        if (!StringUtils.isNullOrEmpty(referrerData)) {
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(
                        new JSONObject()
                                .put("partner_name", "install_referrer_data")
                                .put("value", referrerData));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.put("RUM", jsonArray.toString());
        }

        // Parse failures inside flatMap are returned as Observable.error holding an
        // ELAPIThrowable, so subscribers see them in onError rather than as a thrown exception.
        // TIMEOUT and the request tag come from AuthTokenProvider.
        return ApiHandler.callApi(factory.post(ELAPIRequest.BASE_URL + PLATFORMS_API, params, TIMEOUT, REGISTER_DEVICE_API_TAG))
                .flatMap(new Func1<JSONObject, Observable<DeviceRegistrationItem>>() {
                    @Override
                    public Observable<DeviceRegistrationItem> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(DeviceRegistrationItem.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }
}
