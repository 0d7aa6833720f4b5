/*
 * Sends profile-viewing and social requests (own and other profiles, follows, referral data,
 * badges, recent posts, details and feedback pages) through the injected factory and
 * ApiHandler.callApi. Each method builds one request, then either parses the response JSON into a
 * model or list, emits true, or passes the JSONObject through unchanged. JSON parse failures
 * become error emissions through ELAPIThrowable.createJSONThrowable. None of these methods adds an
 * Authorization header itself.
 */
package com.bradalia.profile.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.MyProfileItem;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyProfileApi implements ProfileApi {

    /**
     * Injected through the constructor and used to create every request in this class.
     */
    private ElApiFactory factory;

    public VolleyProfileApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<MyProfileItem> getMyProfile() {
        // Unlike the edit API's variant, this returns the parsed MyProfileItem directly and takes
        // no token.
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + "profiles/myprofile/",
                30000,null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<MyProfileItem>>() {
            @Override
            public Observable<MyProfileItem> call(JSONObject jsonObject) {
                try{
                    MyProfileItem item = MyProfileItem.parseJSON(jsonObject);
                    return Observable.just(item);

                }catch(JSONException e){
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });

    }

    @Override
    public Observable<JSONObject> getProfile(@NonNull String userId, String catalogId) {
        ELAPIRequest request;
        // catalog_id is added as a query parameter only when non-empty; otherwise the plain
        // profiles/<userId> URL is used.
        if(!StringUtils.isNullOrEmpty(catalogId)){
            HashMap<String,String> params = new HashMap<>();
            params.put("catalog_id", catalogId);
            request = factory.
                    get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "profiles/" + userId, params), 30000, null);
        } else{
            request = factory.get(ELAPIRequest.BASE_URL + "profiles/" + userId, 30000, null);
        }

        // The response JSON is emitted as-is, and the caller parses it.
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject jsonObject) {
                try {
                    return Observable.just(jsonObject);
                } catch (Exception e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable((JSONException) e));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> follow(@NonNull String userId) {
        // The POST overload without a parameter map is used, and user_id is then added with
        // addParam.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + "follows/", 30000,
                null);
        request.addParam("user_id", userId);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> unfollow(@NonNull String userId) {
        // Unfollowing is a PUT to the same follows/ path that follow POSTs to, with the same
        // user_id parameter.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "follows/", null, 30000,
                null);
        request.addParam("user_id", userId);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> followAll(@NonNull List<String> userIds) {
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + "follows/",
                30000, null);
        // The ids are sent as one JSON array string, for example ["a","b"]; an empty list sends
        // "[]".
        JSONArray array = new JSONArray(userIds);
        request.addParam("user_ids", array.toString());

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> toggleVacationMode(boolean isAvailable) {

        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "profiles/myprofile/", null, 30000, null);
        // Sets is_available on the own profile and emits true on success, the same request as in
        // the edit API.
        request.addParam("is_available", String.valueOf(isAvailable));

        return ApiHandler.callApi(request)
                .flatMap( jsonObject -> Observable.just(true) );
    }

    @Override
    public Observable<Boolean> updateClosetDiscount(int closet_discount) {
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + "user-consequences", null,
                30000, null);
        // The integer is sent as its decimal string, for example 15 becomes "15".
        request.addParam("closet_discount", String.valueOf(closet_discount));

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<ReferralItem> getMyReferral() {
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + "profiles/myprofile/referral/", 30000, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<ReferralItem>>() {
                    @Override
                    public Observable<ReferralItem> call(JSONObject jsonObject) {
                        try{
                            // The referral fields are parsed from the nested "data" object; a
                            // missing "data" produces an error emission.
                            ReferralItem referralItem  = ReferralItem.parseJSON(jsonObject.getJSONObject("data"));
                            return Observable.just(referralItem);

                        }catch(JSONException e){
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });

    }

    @Override
    public Observable<List<ProfileBadges>> getAllBadges(@NonNull String userId) {
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + "profiles/" + userId + "/badges", 30000, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<ProfileBadges>>>() {
                    @Override
                    public Observable<List<ProfileBadges>> call(JSONObject jsonObject) {
                        // Starts empty, so an empty "data" array emits an empty list, while a
                        // missing "data" fails the whole call.
                        List<ProfileBadges> badges = new ArrayList<>();
                        try{
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if(jsonArray != null && jsonArray.length() > 0){
                                for(int i =0; i<jsonArray.length();i++){

                                    JSONObject badgeJSON = jsonArray.getJSONObject(i);

                                    // image is required, and its low and high strings go into the
                                    // item; cta is optional.
                                    JSONObject badgeImage = badgeJSON.getJSONObject("image");
                                    JSONObject badgeCTA = badgeJSON.optJSONObject("cta");

                                    String labelPrefix = null;
                                    String link = null;
                                    // Without a cta object, link and labelPrefix stay null; with
                                    // one, optString yields "" for any key that is absent.
                                    if(badgeCTA != null) {
                                        link = badgeCTA.optString("link");
                                        labelPrefix = badgeCTA.optString("label_prefix");
                                    }

                                    // optBoolean yields false when "selected" is missing.
                                    boolean selected = badgeJSON.optBoolean("selected");

                                    // The second constructor argument is always null here, and
                                    // description falls back to "" through optString.
                                    ProfileBadges item = new ProfileBadges(
                                            badgeJSON.getString("title"),
                                            null,
                                            badgeJSON.optString("description"),
                                            badgeImage.getString("low"),
                                            badgeImage.getString("high"),
                                            labelPrefix,
                                            link,
                                            selected);

                                    badges.add(item);

                                }
                            }
                            return Observable.just(badges);

                        }catch(JSONException e){
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    /**
     * Share product for a particular userId
     */
    @Override
    public Observable<JSONObject> getShareProducts(@NonNull String userId) {
        HashMap<String, String> params = new HashMap<>();

        try {

            // authors is a one-element JSON array holding userId, for example ["u1"].
            List<String> authors = new ArrayList<>();
            authors.add(userId);

            params.put("authors", new JSONArray(authors).toString());

            // sort is sent as [{"ce":"desc"}].
            JSONArray sort = new JSONArray();
            JSONObject sortObject = new JSONObject();
            sortObject.put("ce", "desc");

            sort.put(sortObject);
            params.put("sort", sort.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // skip 0 and limit 5 ask for the first five posts.
        params.put("skip", String.valueOf("0"));
        params.put("limit", String.valueOf("5"));

        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "feeds/posts", params),
                30000, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject jsonObject) {
                try {
                    return Observable.just(jsonObject);
                } catch (Exception e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable((JSONException) e));
                }
            }
        });
    }

    @Override
    public Observable<JSONObject> getAboutDetails(@NonNull String userId) {
        // Fetches profiles/<userId>/details and passes the response through unparsed.
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + "profiles/" + userId + "/details", 30000, null);
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject jsonObject) {
                return Observable.just(jsonObject);
            }
        });
    }

    @Override
    public Observable<JSONObject> getFeedBackDetails(@NonNull String path, String skip, String limit) {
        HashMap<String,String> params = new HashMap<>();
        params.put("skip", skip);
        params.put("limit", limit);

        // path is appended directly to BASE_URL, so the caller supplies the relative endpoint, and
        // skip and limit go on the query string exactly as given.
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + path,params), 30000, null);
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject jsonObject) {
                return Observable.just(jsonObject);
            }
        });
    }
}
