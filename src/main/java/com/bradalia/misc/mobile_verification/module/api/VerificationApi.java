/*
 * Declares the verification calls as RxJava Observables: generating, sending and validating an
 * OTP, logging in by OTP, checking whether a number is already verified, and verifying a number
 * with a token. The constants are shared path pieces and request values. Interface fields are
 * implicitly public static final, so implementations can read them directly.
 */
package com.bradalia.misc.mobile_verification.module.api;

import android.support.annotation.NonNull;

import com.bradalia.login.models.LoginResponse;

import org.json.JSONObject;

import rx.Observable;

public interface VerificationApi {

    int TIMEOUT = 30000; // 30 seconds.

    String API_GENERATE = "generate/";
    String API_VALIDATE = "validate/";

    String API_OTP = "otps";
    String API_USER = "users";
    String VALUE_MOBILE = "mobile";

    Observable<Boolean> validateOTP(@NonNull String phone, @NonNull String otp);
    Observable<Boolean> generateOTP(@NonNull String phone, boolean withProfile);
    Observable<Boolean> sendOTP(@NonNull String phone);
    Observable<JSONObject> isNumberAlreadyVerified(@NonNull String phone);

    Observable<LoginResponse> loginViaOTP(@NonNull String phone, @NonNull String otp,
                                          boolean isReferralChecked);

    Observable<JSONObject> verifyNumber(@NonNull String phone, @NonNull String token,
                                        boolean withProfile);

}
