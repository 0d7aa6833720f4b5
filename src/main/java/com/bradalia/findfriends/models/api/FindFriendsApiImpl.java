/*
 * Builds a request through the injected factory for each FindFriendsApi call, runs it through
 * ApiHandler.callApi, and for the two friend queries parses the returned JSONObject into a model.
 * The POST calls attach values as request params. The GET calls Gson-encode each value into a map
 * and fold the map into the contacts URL. JSON parse failures become an Observable error built by
 * ELAPIThrowable instead of being thrown.
 */
package com.bradalia.findfriends.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.findfriends.models.FindFriendsResponse;
import com.bradalia.findfriends.models.FriendsFeed;
import com.bradalia.utils.ApiHandler;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps only the factory and Gson it is given, and no method reassigns them.
 */
public class FindFriendsApiImpl implements FindFriendsApi {

    private ElApiFactory elApiFactory;
    private Gson gson;

    public FindFriendsApiImpl(ElApiFactory elApiFactory, Gson gson) {
        this.elApiFactory = elApiFactory;
        this.gson = gson;
    }

    @Override
    public Observable<JSONObject> postFbContacts(@NonNull String fbToken) {
        ELAPIRequest request = elApiFactory.post(ELAPIRequest.BASE_URL + API_FB_TOKEN,
                TIMEOUT, null);

        // The Facebook token travels under the key "token", the same string as TYPE_FB_TOKEN.
        request.addParam(TYPE_FB_TOKEN, fbToken);
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> postPhoneContacts(@NonNull String contacts) {
        ELAPIRequest request = elApiFactory.post(ELAPIRequest.BASE_URL + API_PHONE_CONTACTS,
                TIMEOUT, null);

        request.addParam(KEY_CONTACTS, contacts);
        // Contacts are always posted with the type value "sms" beside them.
        request.addParam(KEY_TYPE, TYPE_SMS);
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> sendInvites(@NonNull String... userIds) {
        // Paths concatenate, so invites go to BASE_URL + "contacts/sendinvite/".
        ELAPIRequest request = elApiFactory.post(ELAPIRequest.BASE_URL + API_PHONE_CONTACTS + API_SEND_INVITE,
                TIMEOUT, null);

        // The ids go as one JSON array string, e.g. ids a and b become ["a","b"].
        request.addParam(KEY_USER_IDS, gson.toJson(userIds));
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<FindFriendsResponse> getFriends(boolean inApp, String search, @NonNull String... types) {
        HashMap<String, String> params = new HashMap<>();
        // Every GET value is Gson-encoded: inApp true becomes "true", and a search of shoes
        // becomes "\"shoes\"", quotes included.
        params.put(KEY_GET_TYPES, gson.toJson(types));
        params.put(KEY_GET_INAPP, gson.toJson(inApp));
        // A null search leaves the key out instead of sending a value.
        if (search != null) {
            params.put(KEY_GET_SEARCH, gson.toJson(search));
        }

        return ApiHandler.callApi(elApiFactory.get(
                ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_PHONE_CONTACTS, params),
                TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<FindFriendsResponse>>() {
                    @Override
                    public Observable<FindFriendsResponse> call(JSONObject jsonObject) {
                        // A JSONException from parsing is emitted as an error, so subscribers
                        // receive it in onError.
                        try {
                            FindFriendsResponse findFriendsResponse = FindFriendsResponse.parseJSON(jsonObject, gson);
                            return Observable.just(findFriendsResponse);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<FriendsFeed> getFriends(boolean inApp, int page, int limit, String search,
                                              @NonNull String... types) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_GET_TYPES, gson.toJson(types));
        params.put(KEY_GET_INAPP, gson.toJson(inApp));

        if (search != null) {
            params.put(KEY_GET_SEARCH, gson.toJson(search));
        }

        // The page argument is sent unchanged under the key skip, e.g. page 2 with limit 20 gives
        // skip=2 and limit=20.
        params.put("skip", String.valueOf(page));
        params.put("limit", String.valueOf(limit));

        return ApiHandler.callApi(elApiFactory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(
                ELAPIRequest.BASE_URL + API_PHONE_CONTACTS, params),
                TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<FriendsFeed>>() {
                    @Override
                    public Observable<FriendsFeed> call(JSONObject jsonObject) {
                        // A fresh FriendsFeed per response, emitted only if parseJSON completes.
                        FriendsFeed model = new FriendsFeed();
                        try {
                            model.parseJSON(jsonObject);

                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }

                        return Observable.just((model));
                    }
                });
    }
}
