/*
 * Implements UsersApi by building ELAPIRequest objects through the injected ElApiFactory and
 * running them with ApiHandler.callApi. Facebook and Google sign-in share the private login method
 * and differ only in the type they send. Phone OTP login posts to the same users/ endpoint, the
 * Facebook OTP call posts to otpV2/, and logout sends a PUT. The paths that emit LoginResponse
 * parse the reply inside flatMap and turn a JSONException into an Observable error, so subscribers
 * receive parse failures through onError.
 */
package com.bradalia.login.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.location.GeoLocation;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.utils.ApiHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class UsersApiProvider implements UsersApi {

    /**
     * Every request in this class is built from this one factory.
     */
    private ElApiFactory factory;

    public UsersApiProvider(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<LoginResponse> loginWithFB(@NonNull String id,
                                                 @NonNull String token,
                                                 @NonNull String email,
                                                 @NonNull String displayPicture,
                                                 @Nullable String city,
                                                 @Nullable GeoLocation.Location location,
                                                 @Nullable String address,
                                                 boolean isChecked) {
        return login(TYPE_FACEBOOK, id, token, email, displayPicture, city, location, address, isChecked);
    }

    @Override
    public Observable<LoginResponse> loginWithGoogle(@NonNull String id,
                                                     @NonNull String token,
                                                     @NonNull String email,
                                                     @NonNull String displayPicture,
                                                     @Nullable String city,
                                                     @Nullable GeoLocation.Location location,
                                                     @Nullable String address,
                                                     boolean isChecked) {
        return login(TYPE_GOOGLE, id, token, email, displayPicture, city, location, address, isChecked);
    }

    @Override
    public Observable<JSONObject> loginWithFbOtp(@NonNull String code, @NonNull String phone, boolean isChecked) {
        // Delegates to loginViaFbOtp, whose request body sets the type field to accountkit.
        return loginViaFbOtp(TYPE_GOOGLE, code, phone, isChecked);
    }

    private Observable<JSONObject> loginViaFbOtp(@NonNull String type,
                                                 @NonNull String code,
                                                 @NonNull String phone,
                                                 boolean isCheck) {
        // The body carries the fixed type, the phone and the code.
        Map<String, String> postBody = new HashMap<>();
        postBody.put("type", "accountkit");
        postBody.put("phone", phone);
        postBody.put("code", code);

        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + "otpV2/", postBody, UsersApi.TIMEOUT, LOGIN_API_TAG);

        // The flatMap re-emits each reply unchanged, so subscribers get the raw JSON from otpV2/.
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject responseJSON) {
                        try {
                            return Observable.just(responseJSON);
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Posts the social sign-in body to users/. id, token, email and display_picture are always
     * sent, while city, location and address are added only when non-null.
     */
    private Observable<LoginResponse> login(@NonNull String type,
                                            @NonNull String id,
                                            @NonNull String token,
                                            @NonNull String email,
                                            @NonNull String displayPicture,
                                            @Nullable String city,
                                            @Nullable GeoLocation.Location location,
                                            @Nullable String address,
                                            boolean isCheck) {
        Map<String, String> postBody = new HashMap<>();
        postBody.put("type", type);
        postBody.put("id", id);
        postBody.put("token", token);
        postBody.put("email", email);
        postBody.put("display_picture", displayPicture);

        if(city != null) {
            postBody.put("city", city);
        }

        // If the location cannot be turned into JSON, the stack trace is printed and the request
        // goes out without a location field instead of failing.
        if(location != null) {
            try {
                postBody.put("location", location.toJSON().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(address != null) {
            postBody.put("address", address);
        }

        // Sent as the string true or false, because the body map holds only strings.
        postBody.put("is_referral_checked", String.valueOf(isCheck));

        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_USERS, postBody, TIMEOUT, LOGIN_API_TAG);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<LoginResponse>>() {
                    @Override
                    public Observable<LoginResponse> call(JSONObject responseJSON) {
                        try {
                            // parseJSON runs on each emitted reply. A missing required key becomes
                            // an ELAPIThrowable from createJSONThrowable, delivered as an error.
                            return Observable.just(LoginResponse.parseJSON(responseJSON));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<JSONObject> logout(@NonNull String pnToken, @NonNull String accessToken) {
        // The PUT has no body: the device token goes as the device_id parameter and the access
        // token goes in a Bearer Authorization header, so token abc is sent as "Bearer abc".
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_LOGOUT, null, TIMEOUT, LOGOUT_API_TAG);
        request.addParam("device_id", pnToken)
                .addHeader("Authorization", "Bearer " + accessToken);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<LoginResponse> loginViaOTP(@NonNull String id, @NonNull String token, boolean isChecked) {
        // The phone and otp go in the same users/ post as social logins with type mobile, and the
        // request carries no tag.
        Map<String, String> postBody = new HashMap<>();
        postBody.put("type", "mobile");
        postBody.put("phone", id);
        postBody.put("otp", token);
        postBody.put("is_referral_checked", String.valueOf(isChecked));

        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_USERS, postBody, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<LoginResponse>>() {
                    @Override
                    public Observable<LoginResponse> call(JSONObject responseJSON) {
                        try {
                            return Observable.just(LoginResponse.parseJSON(responseJSON));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures here carry the exception message with ERROR_JSON, like
                            // the JSON throwable that login() creates.
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                });
    }

}
