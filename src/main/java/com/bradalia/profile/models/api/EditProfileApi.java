/*
 * Declares the profile and store editing calls as RxJava Observables, plus the path segments and
 * constants their implementations build requests from. Each call returns an Observable for the
 * caller to subscribe to. The interface keeps no state and sets no call order. Some calls take a
 * user id and token explicitly, while others, such as createStore, rateApp and toggleVacationMode,
 * take only their own values.
 */
package com.bradalia.profile.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.onboarding.models.Preference;
import com.bradalia.profile.models.EditProfileItem;
import com.bradalia.profile.models.EditStoreItem;
import com.bradalia.profile.models.StorePolicyQuestions;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface EditProfileApi {

    /**
     * Interface fields are implicitly public static final, so these strings are shared constants
     * that implementations join into request paths.
     */
    String API_IMAGES = "images";
    String API_SHOP = "shop";
    String API_CITIES = "cities";
    String API_validate = "validate";
    String API_CONSEQUENCES = "user-consequences";
    String KEY_DATA = "data";
    /**
     * Evaluates to 30000.
     */
    int TIMEOUT = 30 * 1000;

    /**
     * Separator for joining segments, since none of the segments above carries its own slash.
     */
    String slash = "/";
    String API_EMAIL = "email";
    String API_USERNAME = "username";

    /**
     * The two catalog constants differ only in the trailing slash: API_CATALOGS + "42" gives
     * "catalogs/42", and API_CATALOG + slash + "42" gives the same result.
     */
    String API_CATALOG = "catalogs";
    String API_CATALOGS = "catalogs/";

    /**
     * Needs both userId and token, unlike the store calls below, which receive no token.
     */
    Observable<EditProfileItem> getMyProfile(@NonNull String userId, @NonNull String token);

    /**
     * Nullable text fields may be left null. isAvailable is a primitive, so it always
     * carries true or false.
     */
    Observable<EditProfileItem> editProfile(@NonNull String userId,
                                            @NonNull String token,
                                            @Nullable String username,
                                            @Nullable String city,
                                            @Nullable String email,
                                            @Nullable String aboutMe,
                                            @Nullable String referralCode,
                                            @Nullable String phoneNumber,
                                            boolean isAvailable,
                                            List<Preference> preferences,
                                            String firstName,
                                            String lastName
    );

    /**
     * checkEmail emits a Boolean, while checkUsername emits the raw JSONObject and leaves its
     * fields for the caller to read.
     */
    Observable<Boolean> checkEmail(@NonNull String email, @NonNull String token);
    Observable<JSONObject> checkUsername(@NonNull String username, @NonNull String token);
    Observable<Boolean> rateApp(int rating);
    /**
     * address carries no annotation, unlike the required storeId.
     */
    Observable<EditStoreItem> getStoreDetails(@NonNull String storeId, String address);

    Observable<String> createStore();

    Observable<Boolean> toggleVacationMode(boolean isAvailable);

    Observable<Boolean> setChatMode(boolean enabled);

    /**
     * isAvailable is a primitive boolean and always carries true or false, whatever its
     * annotation says.
     */
    Observable<Boolean> editStoreDetails(@Nullable String storeName,
                                         @Nullable String aboutStore,
                                         @Nullable boolean isAvailable,
                                         @Nullable String address,
                                         @Nullable String storeId,
                                         List<StorePolicyQuestions> questions,
                                         String gst,
                                         @Nullable String accountType);

    /**
     * discount is a plain int, and this declaration enforces no range on it.
     */
    Observable<Boolean> updateClosetDiscount(int discount);

    Observable<List<String>> getCities(@NonNull String token);

    /**
     * Both arguments are nullable, so implementations must accept a missing store id or name.
     */
    Observable<Boolean> validateStoreNameApi(@Nullable String storeId, @Nullable String storeName);

    /**
     * Both the referral code and the phone number are required.
     */
    Observable<JSONObject> putReferralCode(@NonNull String referralCode, @NonNull String phoneNumber);

}
