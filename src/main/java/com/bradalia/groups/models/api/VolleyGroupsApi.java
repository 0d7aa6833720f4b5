/*
 * Implements GroupsApi over the injected ElApiFactory. Each method builds a URL from
 * ELAPIRequest.BASE_URL, the path constants and the ids, creates a GET or POST request with the
 * shared TIMEOUT, adds any form parameters, and hands the request to ApiHandler.callApi. Profile,
 * eligibility, sharing and flag calls emit the response JSON; join and leave replace it with true.
 * Errors from callApi reach subscribers unchanged, since no method here catches them.
 */
package com.bradalia.groups.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyGroupsApi implements GroupsApi {

    private ElApiFactory factory;

    public VolleyGroupsApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getGroupProfile(@NonNull String groupId) {

        // For group id "g1", this becomes BASE_URL + "usergroups/g1".
        String url = ELAPIRequest.BASE_URL + API_GROUP_PROFILE + groupId;

        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<Boolean> joinGroup(@NonNull String userId, @NonNull String groupId) {
        return joinGroup(userId, groupId, null);
    }

    @Override
    public Observable<Boolean> joinGroup(@NonNull String userId, @NonNull String groupId, @Nullable String referrer) {


        // Joining posts to usergroups/{groupId}/invite, with the user id in the body rather than
        // the path.
        String url = ELAPIRequest.BASE_URL + API_GROUP_PROFILE + groupId + "/invite";

        ELAPIRequest request = factory.post(url, null, TIMEOUT, null);
        // The referrer parameter is added only when one is given, so the two-argument overload
        // sends none.
        if (referrer != null) {
            request.addParam("referrer", referrer);
        }

        JSONArray array = new JSONArray();
        array.put(userId);
        // A single id is still sent as a JSON array string: userId "u1" gives user_ids = ["u1"].
        request.addParam("user_ids", array.toString());

        // Any successful response maps to true, and its content is not inspected.
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject response) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<Boolean> leaveGroup(@NonNull String userId, @NonNull String groupId) {
        // Mirrors joinGroup against usergroups/{groupId}/leave, with the same user_ids encoding
        // and a true result, but no referrer.
        String url = ELAPIRequest.BASE_URL + API_GROUP_PROFILE + groupId + "/leave";

        ELAPIRequest request = factory.post(url, null, TIMEOUT, null);

        JSONArray array = new JSONArray();
        array.put(userId);
        request.addParam("user_ids", array.toString());

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject response) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<JSONObject> getEligibleGroups(@NonNull String postId) {

        // Builds posts/{postId}/groupsvalidity. GroupsFeedApi.API_POSTS has no trailing slash, so
        // the "/" is added here.
        String url = ELAPIRequest.BASE_URL + GroupsFeedApi.API_POSTS + "/"
                + postId + "/groupsvalidity";

        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> sharePostToGroups(@NonNull List<String> groupIds,
                                                    @NonNull String postId) {

        String url = ELAPIRequest.BASE_URL + GroupsFeedApi.API_POSTS + "/"
                + postId + "/addgroups";

        ELAPIRequest request = factory.post(url, null, TIMEOUT, null);
        // Gson serialises the list as a JSON array, e.g. ["g1","g2"], which is sent as the
        // group_ids form parameter.
        request.addParam("group_ids", new Gson().toJson(groupIds).toString());

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> flag(@NonNull String postId, @NonNull String groupId) {

        String url = ELAPIRequest.BASE_URL + API_GROUP_PROFILE + groupId + "/flagpost";

        ELAPIRequest request = factory.post(url, null, TIMEOUT, null);

        JSONArray array = new JSONArray();
        array.put(postId);
        // The post id is wrapped the same way as user_ids, e.g. post_ids = ["p1"].
        request.addParam("post_ids", array.toString());

        // The flatMap re-emits the response as is, so subscribers receive the server JSON.
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject response) {
                        return Observable.just(response);
                    }
                });
    }

    @Override
    public Observable<JSONObject> unflag(@NonNull String postId, @NonNull String groupId) {
        String url = ELAPIRequest.BASE_URL + API_GROUP_PROFILE + groupId + "/unflagpost";

        ELAPIRequest request = factory.post(url, null, TIMEOUT, null);

        JSONArray array = new JSONArray();
        array.put(postId);
        // Sends the same single-element post_ids array as flag, but to the unflagpost path.
        request.addParam("post_ids", array.toString());

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject response) {
                        return Observable.just(response);
                    }
                });

    }

}
