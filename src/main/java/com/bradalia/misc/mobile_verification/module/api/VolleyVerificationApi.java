/*
 * Implements VerificationApi by asking the injected ElApiFactory for a PUT, POST or GET request,
 * adding parameters, and passing the request to ApiHandler.callApi. Each method then maps the JSON
 * reply with flatMap. The three OTP calls ignore the body and emit true, loginViaOTP parses the
 * body into a LoginResponse, and the two number checks pass it through unchanged. Errors from
 * callApi pass through flatMap to the subscriber untouched.
 */
package com.bradalia.misc.mobile_verification.module.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.utils.ApiHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyVerificationApi implements VerificationApi{

    private ElApiFactory factory;

    public VolleyVerificationApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<Boolean> generateOTP(@NonNull String phone, boolean withProfile) {
        Map<String, String> params = new HashMap<>();
        // The key is added only when withProfile is true. With false the map stays empty, rather
        // than carrying "profile" set to "false".
        if (withProfile) {
            params.put("profile", "true");
        }
        ELAPIRequest apiRequest = factory.put(ELAPIRequest.BASE_URL +
                "profiles/myprofile/generate/", params, TIMEOUT, null);
        // The phone number is added to the request object after it is created. sendOTP instead
        // puts its phone in the map it passes to the factory.
        apiRequest.addParam("phone_number", phone);

        return ApiHandler.callApi(apiRequest).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                // Any reply that reaches this point counts as success, because the body is never
                // read. This Observable therefore reports failure only through an error from
                // callApi.
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> validateOTP(@NonNull String phone, @NonNull String otp) {
        // No map is passed here. Both fields go on through addParam, whose return value lets the
        // second call chain onto the first.
        ELAPIRequest apiRequest = factory.put(ELAPIRequest.BASE_URL +
                "profiles/myprofile/validate/", null, TIMEOUT, null);
        apiRequest.addParam("phone_number", phone)
                .addParam("otp", otp);

        return ApiHandler.callApi(apiRequest).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> sendOTP(@NonNull String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The target is BASE_URL followed by the API_OTP constant, "otps".
        ELAPIRequest elapiRequest = factory.post(ELAPIRequest.BASE_URL + VerificationApi.API_OTP,
                params, TIMEOUT, null);
        return ApiHandler.callApi(elapiRequest).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<LoginResponse> loginViaOTP(@NonNull String phone, @NonNull String otp, boolean isReferralChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("type", VerificationApi.VALUE_MOBILE);
        params.put("phone", phone);
        params.put("otp", otp);
        // Sent as the string "true" or "false".
        params.put("is_referral_checked",String.valueOf(isReferralChecked));

        ELAPIRequest apiRequest = factory.post(ELAPIRequest.BASE_URL + VerificationApi.API_USER,
                params, TIMEOUT, null);

        return ApiHandler.callApi(apiRequest).flatMap(new Func1<JSONObject, Observable<LoginResponse>>() {
            @Override
            public Observable<LoginResponse> call(JSONObject jsonObject) {
                // If LoginResponse.parseJSON rejects the reply, the failure becomes an
                // ELAPIThrowable error with ERROR_JSON, keeping the JSONException as its cause.
                // The operator does not throw, and subscribers see this one error type.
                try {
                    return Observable.just(LoginResponse.parseJSON(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                }
            }
        });
    }

    @Override
    public Observable<JSONObject> isNumberAlreadyVerified(@NonNull String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", phone);
        // The map is folded into the URL string by getStringifiedParamsWithUrl before the GET
        // request is built, because this call passes no parameter map to the factory.
        ELAPIRequest apiRequest =
                factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL +
                        "otpv2/isverified", params), VerificationApi.TIMEOUT, null);

        return ApiHandler.callApi(apiRequest).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject jsonObject) {
                // The raw JSON reply is emitted unchanged for the caller to read.
                return Observable.just(jsonObject);
            }
        });
    }

    @Override
    public Observable<JSONObject> verifyNumber(@NonNull String phoneNumber, @NonNull String token, boolean withProfile) {
        Map<String, String> params = new HashMap<>();
        // Follows the same rule as generateOTP: "profile" is sent only when withProfile is true.
        if (withProfile) {
            params.put("profile", "true");
        }
        params.put("phone_number", phoneNumber);
        params.put("token", token);

        ELAPIRequest elapiRequest = factory.post(ELAPIRequest.BASE_URL + "otpv2/verify",
                params, TIMEOUT, null);

        return ApiHandler.callApi(elapiRequest).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject jsonObject) {
                return Observable.just(jsonObject);
            }
        });
    }
}
