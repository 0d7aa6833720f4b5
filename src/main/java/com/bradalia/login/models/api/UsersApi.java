/*
 * Declares the login and logout calls that the app makes against the users service, along with the
 * path, tag and timeout constants that UsersApiProvider passes to ElApiFactory. Each call returns
 * an rx Observable. The social and phone OTP logins emit a parsed LoginResponse, while the
 * Facebook OTP login and logout emit the raw JSON reply.
 */
package com.bradalia.login.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.location.GeoLocation;
import com.bradalia.login.models.LoginResponse;

import org.json.JSONObject;

import rx.Observable;

public interface UsersApi {

    /**
     * Request tag for the social and Facebook OTP login posts; logout uses LOGOUT_API_TAG instead.
     */
    String LOGIN_API_TAG = "login_api_tag";
    /**
     * Appended to ELAPIRequest.BASE_URL for the Facebook, Google and phone OTP logins.
     */
    String API_USERS = "users/";

    String API_LOGOUT = "logout/";
    String LOGOUT_API_TAG = "logout_api_tag";

    /**
     * Sent as the type field of social login requests.
     */
    String TYPE_GOOGLE = "google";
    String TYPE_FACEBOOK = "facebook";
    int TIMEOUT  =60000;

    Observable<LoginResponse> loginWithFB(@NonNull String id,
                                            @NonNull String token,
                                            @NonNull String email,
                                            @NonNull String displayPicture,
                                            @Nullable String city,
                                            @Nullable GeoLocation.Location location,
                                            @Nullable String address,
                                            boolean isChecked);

    Observable<LoginResponse> loginWithGoogle(@NonNull String id,
                                                @NonNull String token,
                                                @NonNull String email,
                                                @NonNull String displayPicture,
                                                @Nullable String city,
                                                @Nullable GeoLocation.Location location,
                                                @Nullable String address,
                                                boolean isChecked);

    Observable<JSONObject> loginWithFbOtp(@NonNull String code, @NonNull String phone, boolean isChecked);

    Observable<LoginResponse> loginViaOTP(@NonNull String phone, @NonNull String otp, boolean isChecked);

    Observable<JSONObject> logout(@NonNull String pnToken, @NonNull String accessToken);
}
