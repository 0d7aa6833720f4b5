/*
 * Builds profile and store-editing requests through the injected factory and sends each one with
 * ApiHandler.callApi, which yields an Observable of the response JSON. Each method then turns that
 * JSON into a model, a list, a Boolean or the raw object. Parse failures are turned into error
 * emissions through ELAPIThrowable.createJSONThrowable instead of being thrown. Only getMyProfile,
 * editProfile, checkUsername, checkEmail and getCities attach a bearer token, through
 * addTokenToHeader. Every request is created with the same 30000 value and a null last argument.
 */
package com.bradalia.profile.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.onboarding.models.Preference;
import com.bradalia.profile.models.EditProfileItem;
import com.bradalia.profile.models.EditStoreItem;
import com.bradalia.profile.models.MyProfileItem;
import com.bradalia.profile.models.StorePolicyQuestions;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ValidationUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyEditProfileApi implements EditProfileApi {

    /**
     * Set once by the constructor and used to create every request in this class; the constructor
     * does not null-check it.
     */
    private ElApiFactory factory;

    public VolleyEditProfileApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<EditProfileItem> getMyProfile(@NonNull String userId, @NonNull String token) {
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + "profiles/myprofile/",
                30000,null);
        // addTokenToHeader returns the request, so the result is reassigned rather than relying on
        // mutation alone.
        request = addTokenToHeader(request, token);
        // flatMap lets a JSONException become an error emission in the stream instead of an
        // exception escaping from the subscriber callback.
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<MyProfileItem>>() {
            @Override
            public Observable<MyProfileItem> call(JSONObject jsonObject) {
                try{
                    MyProfileItem item = MyProfileItem.parseJSON (jsonObject);
                    return Observable.just(item);

                }catch(JSONException e){
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        }).map(new Func1<MyProfileItem, EditProfileItem>() {
            @Override
            public EditProfileItem call(MyProfileItem item) {
                return new EditProfileItem(item);
            }
        });
    }

    @Override
    public Observable<EditProfileItem> editProfile(@NonNull String userId, @NonNull String token, @Nullable String username, @Nullable String city,
                                             @Nullable String email, @Nullable String aboutMe, @Nullable String referralCode, @Nullable String phoneNumber, boolean isAvailable, List<Preference> preferences, String firstName, String lastName) {

        // Form parameters for the PUT: most optional fields are added only when non-null and
        // non-empty, so blank inputs are left out of the request entirely.
        Map<String, String> paramMap = new HashMap<>();

        if(!StringUtils.isNullOrEmpty(username)) {
            paramMap.put("username", username);
        }

        if(!StringUtils.isNullOrEmpty(city)){
            paramMap.put("city", city);
        }

        if(!StringUtils.isNullOrEmpty(email)){
            paramMap.put("email", email);
        }

        // about_me is the one text field that is always sent, as an empty string when null or
        // empty, so an emptied bio still reaches the request.
        if(!StringUtils.isNullOrEmpty(aboutMe)){
            paramMap.put("about_me", aboutMe);
        } else{
            paramMap.put("about_me", "");
        }

        if(!StringUtils.isNullOrEmpty(referralCode)){
            paramMap.put("referral_code", referralCode);
        }

        // The phone is sent as a JSON object string, for example "12345" becomes
        // phone={"number":"12345"}; if building it throws, phone is left out and the request still
        // goes ahead.
        if(!StringUtils.isNullOrEmpty(phoneNumber)){
            JSONObject phoneNumberJSON = new JSONObject();
            try {
                phoneNumberJSON.put("number", phoneNumber);
                paramMap.put("phone", phoneNumberJSON.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null list omits the key, but an empty list is still sent as "[]".
        if (preferences != null) {
            paramMap.put("preferences", new Gson().toJson(preferences));
        }

        // First and last names go under the dotted keys name.first and name.last, each only when
        // non-empty.
        if (!StringUtils.isNullOrEmpty(firstName)) {
            paramMap.put("name.first", firstName);
        }

        if (!StringUtils.isNullOrEmpty(lastName)) {
            paramMap.put("name.last", lastName);
        }

        // is_available is a primitive boolean, so it is sent on every call as "true" or "false".
        paramMap.put("is_available", String.valueOf(isAvailable));

        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "profiles/" + userId,
                paramMap, 30000,null);
        request = addTokenToHeader(request, token);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<MyProfileItem>>() {
            @Override
            public Observable<MyProfileItem> call(JSONObject jsonObject) {
                try{
                    MyProfileItem item = MyProfileItem.parseJSON (jsonObject);
                    return Observable.just(item);

                }catch(JSONException e){
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        }).map(new Func1<MyProfileItem, EditProfileItem>() {
            @Override
            public EditProfileItem call(MyProfileItem item) {
                return new EditProfileItem(item);
            }
        });
    }

    @Override
    public Observable<JSONObject> checkUsername(@NonNull String username, @NonNull String token) {
        // The response is returned unparsed, so the caller must read the JSON itself.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", username);

        // getStringifiedParamsWithUrl puts the parameter map onto the URL, since this GET has no
        // body map.
        ELAPIRequest request = factory.
                get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "profiles/myprofile/username", paramMap),
                        30000, null);
        request = addTokenToHeader (request, token);
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<Boolean> checkEmail(@NonNull String email, @NonNull String token) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("email", email);

        ELAPIRequest request = factory.
                get(ELAPIGETRequest.
                                getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "profiles/myprofile/email", paramMap),
                        30000, null);
        request = addTokenToHeader (request, token);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                try{
                    // getBoolean throws when "success" is missing or not boolean-convertible,
                    // which surfaces as an error emission rather than false.
                    boolean isChecked = jsonObject.getBoolean("success");
                    return Observable.just(isChecked);

                }catch(JSONException e){
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    @Override
    public Observable<List<String>> getCities(@NonNull String token) {
        ELAPIRequest request = factory.get(ELAPIGETRequest.BASE_URL + "cities", 30000, null);
        request = addTokenToHeader(request, token);
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(JSONObject jsonObject) {
                try{
                    // Collects the "name" of each element of "data" in order; an empty array
                    // yields an empty list, and one element without a name fails the whole call.
                    JSONArray data = jsonObject.getJSONArray("data");
                    List<String> cities = new ArrayList<>();

                    for(int i=0;i<data.length();i++){
                        JSONObject cityObject = data.getJSONObject(i);
                        cities.add(cityObject.getString("name"));
                    }

                    return Observable.just(cities);
                }catch(JSONException e){
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    /**
     * Sets the Authorization header to "Bearer " plus the token, for example token "abc" gives
     * "Bearer abc".
     */
    private ELAPIRequest addTokenToHeader(@NonNull ELAPIRequest request, @NonNull String token){
        return request.addHeader("Authorization", "Bearer " + token);
    }

    @Override
    public Observable<JSONObject> putReferralCode(@NonNull String referralCode, @NonNull String phoneNumber) {
        // Created with a null map and filled through addParam afterwards; no Authorization header
        // is added here.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "profiles/myprofile/referral/", null, 30000, null);
        request.addParam("referral_code", referralCode)
                .addParam("phone_number",phoneNumber);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<Boolean> setChatMode(boolean isEnabled) {
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "profiles/myprofile/", null, 30000, null);
        request.addParam("is_chat_user_enabled", String.valueOf(isEnabled));
        // Any successful response emits true; the response body is not read.
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> rateApp(int rating) {
        // Same shape as setChatMode: a single app_rating parameter, with true emitted on any
        // success.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "profiles/myprofile/", null, 30000, null);
        request.addParam("app_rating", String.valueOf(rating));
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<EditStoreItem> getStoreDetails(@NonNull String storeId, String address) {
        HashMap<String,String> params = new HashMap<>();
        // address is added as a query parameter only when non-empty; otherwise the catalog URL is
        // requested without it.
        if(!StringUtils.isNullOrEmpty(address)){
            params.put("address", address);
        }
        ELAPIRequest request = factory.
                get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "catalogs/" + storeId, params),
                        30000, null);
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<EditStoreItem>>() {
            @Override
            public Observable<EditStoreItem> call(JSONObject jsonObject) {
                try {
                    // The store fields are read from the nested "data" object; a missing "data"
                    // produces an error emission.
                    EditStoreItem item = EditStoreItem.parseJSON(jsonObject.getJSONObject("data"));
                    return Observable.just(item);
                }catch(JSONException e){
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> editStoreDetails(@Nullable String storeName, @Nullable String aboutStore, @Nullable boolean isAvailable, @Nullable String address,
                                                @Nullable String storeId, List<StorePolicyQuestions> questions, String gst, @Nullable String accountType) {
        Map<String, String> paramMap = new HashMap<>();
        // title and gst_account_type are put unconditionally, so a null argument is stored as a
        // null value in the map.
        paramMap.put("title", storeName);
        paramMap.put("gst_account_type", accountType);
        if (!StringUtils.isNullOrEmpty(aboutStore)) {
            paramMap.put("bio",aboutStore);
        }
        paramMap.put("is_available", String.valueOf(isAvailable));

        if (!StringUtils.isNullOrEmpty(address)) {
            paramMap.put("address", address);
        }

        // type is fixed to "shop" on every edit.
        paramMap.put("type","shop");

        // Only questions whose show() is true are sent, each as a one-key object mapping
        // getIndex_field() to the value of the choice at getDefaultSelected().
        if(!ListUtils.isNullOrEmpty(questions)){
            JSONArray questionsArray = new JSONArray();
            int i=0;
            for(StorePolicyQuestions question : questions){
                if(question.show()){
                    int defaultSelected = question.getDefaultSelected();
                    JSONObject object = new JSONObject();

                    // A negative selection puts nothing, but i still advances; org.json pads
                    // skipped indices with null. Example: shown A (selected 1), B (−1), C (0)
                    // gives [{A}, null, {C}]. A JSONException skips i++ through continue.
                    if(defaultSelected >= 0) {
                        try {
                            object.put(question.getIndex_field(), question.getChoices().get(defaultSelected).getValue());
                            questionsArray.put(i, object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }

                    i++;
                }
            }
            // The array is sent as a JSON string; a null or empty list omits "questions".
            paramMap.put("questions",questionsArray.toString());
        }

        // gst is sent only when it passes isValidGSTINNumber; an invalid value is dropped without
        // any error being reported.
        if(!StringUtils.isNullOrEmpty(gst) && ValidationUtils.isValidGSTINNumber(gst)){
            paramMap.put("gst", gst);
        }

        ELAPIRequest request = factory.
                put(ELAPIRequest.BASE_URL + "catalogs/" + storeId, paramMap,
                        30000, null);

        // The PUT response is ignored and true is emitted on success.
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<String> createStore() {
        HashMap<String, String> paramMap = new HashMap<>();

        // A new catalog is created with only type "shop"; its other fields are set later through
        // editStoreDetails.
        paramMap.put("type","shop");

        ELAPIRequest request = factory.
                post(ELAPIRequest.BASE_URL + "catalogs/",paramMap,
                        30000, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<String>>() {
            @Override
            public Observable<String> call(JSONObject jsonObject) {
                String storeId=null;
                try {
                    // The new store id is read from data._id; a missing field returns an error
                    // emission before Observable.just is reached.
                    storeId = jsonObject.getJSONObject("data").getString("_id");
                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
                return Observable.just(storeId);
            }
        });
    }

    @Override
    public Observable<Boolean> validateStoreNameApi(@Nullable String storeId, @Nullable String storeName) {
        HashMap<String, String> paramMap = new HashMap<>();

        // The title is wrapped in literal double quotes, for example My Shop becomes "My Shop"; a
        // null storeName becomes the text "null" in quotes.
        paramMap.put("title", "\"" + storeName + "\"");

        // storeId is concatenated into the path, so a null storeId yields the segment "null".
        ELAPIRequest request = factory.
                get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "catalogs/" + storeId + "/validate", paramMap),
                        30000, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                // The body is not inspected; any successful response emits true.
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> toggleVacationMode(boolean isAvailable) {

        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "profiles/myprofile/", null, 30000, null);
        // Updates only is_available on the own profile, with no Authorization header added.
        request.addParam("is_available", String.valueOf(isAvailable));

        return ApiHandler.callApi(request)
                .flatMap( jsonObject -> Observable.just(true) );
    }

    @Override
    public Observable<Boolean> updateClosetDiscount(int closet_discount) {
        // closet_discount is sent as its decimal string to the user-consequences endpoint, and
        // true is emitted on success.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "user-consequences", null,
                30000, null);
        request.addParam("closet_discount", String.valueOf(closet_discount));

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }
}
