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

/**
 * Profile and store editing calls; every result is delivered through an Rx Observable.
 */
public interface EditProfileApi {

    String API_IMAGES = "images";
    String API_SHOP = "shop";
    String API_CITIES = "cities";
    String API_validate = "validate";
    String API_CONSEQUENCES = "user-consequences";
    String KEY_DATA = "data";
    /**
     * 30 * 1000 = 30,000, which is 30 seconds when read as milliseconds.
     */
    int TIMEOUT = 30 * 1000;

    /**
     * Separator for joining the path pieces here, most of which carry no slash of their own.
     */
    String slash = "/";
    String API_EMAIL = "email";
    String API_USERNAME = "username";

    /**
     * API_CATALOG has no trailing slash and API_CATALOGS has one. Pick the one that matches how
     * the next piece is joined.
     */
    String API_CATALOG = "catalogs";
    String API_CATALOGS = "catalogs/";

    Observable<EditProfileItem> getMyProfile(@NonNull String userId, @NonNull String dataFormat);

    /**
     * Nullable text fields may be left null. showSizeInfoPublicly is a primitive, so it always
     * carries true or false.
     */
    Observable<EditProfileItem> editProfile(@NonNull String userId,
                                            @NonNull String dataFormat,
                                            @Nullable String firstName,
                                            @Nullable String lastName,
                                            @Nullable String displayName,
                                            @Nullable String email,
                                            @Nullable String about,
                                            @Nullable String city,
                                            boolean showSizeInfoPublicly,
                                            List<Preference> preferences,
                                            String userName,
                                            String mobileNumber
    );

    Observable<Boolean> checkEmail(@NonNull String userId, @NonNull String email);
    Observable<JSONObject> checkUsername(@NonNull String userName, @NonNull String dataFormat);
    Observable<Boolean> rateApp(int rating);
    Observable<EditStoreItem> getStoreDetails(@NonNull String userId, String dataFormat);

    Observable<String> createStore();

    Observable<Boolean> toggleVacationMode(boolean enabled);

    Observable<Boolean> setChatMode(boolean enabled);

    /**
     * isAutoAcceptEnabled is a primitive boolean and always carries true or false, whatever its
     * annotation says.
     */
    Observable<Boolean> editStoreDetails(@Nullable String userId,
                                         @Nullable String name,
                                         @Nullable boolean isAutoAcceptEnabled,
                                         @Nullable String message,
                                         @Nullable String description,
                                         List<StorePolicyQuestions> FAQItems,
                                         String publisherId,
                                         @Nullable String parcelWeight);

    Observable<Boolean> updateClosetDiscount(int discount);

    Observable<List<String>> getCities(@NonNull String token);

    Observable<Boolean> validateStoreNameApi(@Nullable String storeName, @Nullable String storeId);

    Observable<JSONObject> putReferralCode(@NonNull String dataFormat, @NonNull String referralCode);

}
