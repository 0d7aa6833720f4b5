/*
 * Builds GET and POST requests for group endpoints through the injected factory, runs each with
 * ApiHandler.callApi, and maps the JSON reply into model objects inside flatMap. The endpoints
 * cover member and admin profile feeds, the follower invite list, group posts and sending an
 * invite. The two preview methods fix paging at skip 0 and return raw JSON, while the feed methods
 * take the caller's skip and limit. A JSONException in a profile feed is only printed and the feed
 * is still emitted, whereas in group posts it becomes an error.
 */
package com.bradalia.groups.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.groups.models.GroupPostMetaDataItem;
import com.bradalia.groups.models.GroupPostsFeedItem;
import com.bradalia.search.models.PeopleFeed;
import com.bradalia.utils.ApiHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyGroupsFeedApi implements GroupsFeedApi {

    /**
     * Set once by the constructor and used by every request method to build its request.
     */
    private ElApiFactory factory;

    public VolleyGroupsFeedApi(ElApiFactory factory){
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getGroupMembers(@NonNull String groupId) {

        // The group id is wrapped in a one-element JSON array, so "g1" is sent as the groups value
        // ["g1"].
        String url = ELAPIRequest.BASE_URL + "feeds/profiles";
        JSONArray array = new JSONArray();
        array.put(groupId);

        Map<String, String> params = new HashMap<>();
        params.put("groups", array.toString());
        final String completeUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);
        // Paging is fixed at skip 0 and limit 5, so this returns only the first five member
        // profiles as raw JSON.
        String finalUrl = ELAPIGETRequest.addSkipAndLimitToUrl(completeUrl, 0, 5);

        ELAPIRequest request = factory.get(finalUrl, 30000, null);
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<PeopleFeed> getGroupMembersFeed(@NonNull String groupId, int skip, int limit){
        String url = ELAPIRequest.BASE_URL + "feeds/profiles";
        JSONArray array = new JSONArray();
        array.put(groupId);

        Map<String, String> params = new HashMap<>();
        params.put("groups", array.toString());
        final String completeUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);

        String finalUrl = ELAPIGETRequest.addSkipAndLimitToUrl(completeUrl, skip, limit);

        ELAPIRequest request = factory.get(finalUrl, 30000, null);
        Observable<JSONObject> observable = ApiHandler.callApi(request);

        // Each response becomes a PeopleFeed; a JSONException is only printed, so subscribers get
        // a partly filled or empty feed rather than an error.
        return observable.flatMap(new Func1<JSONObject, Observable<PeopleFeed>>() {
            @Override
            public Observable<PeopleFeed> call(JSONObject jsonObject) {
                PeopleFeed feed = new PeopleFeed();
                try {
                    feed.parseJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return Observable.just(feed);
            }
        });
    }

    @Override
    public Observable<PeopleFeed> getInviteListFeed(@NonNull String groupId, int skip, int limit) {
        String url = ELAPIRequest.BASE_URL + "profiles/myprofile/followers";
        Map<String, String> params = new HashMap<>();
        // Unlike the groups parameter, showgroup takes the id as a quoted JSON string, so "g1"
        // becomes "\"g1\"".
        params.put("showgroup", "\"" + groupId + "\"");
        final String completeUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);

        String finalUrl = ELAPIGETRequest.addSkipAndLimitToUrl(completeUrl, skip, limit);

        ELAPIRequest request = factory.get(finalUrl, 30000, null);
        Observable<JSONObject> observable = ApiHandler.callApi(request);

        return observable.flatMap(new Func1<JSONObject, Observable<PeopleFeed>>() {
            @Override
            public Observable<PeopleFeed> call(JSONObject jsonObject) {
                PeopleFeed feed = new PeopleFeed();
                try {
                    feed.parseJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return Observable.just(feed);
            }
        });
    }

    @Override
    public Observable<Boolean> invite(String invitedUserId, String groupId) {
        // The group id goes into the path itself rather than into a query parameter.
        String url = ELAPIRequest.BASE_URL + "usergroups/" + groupId + "/sendinvite";
        ELAPIRequest request = factory.post(url, null, 30000, null);

        JSONArray array = new JSONArray();
        array.put(invitedUserId);
        // The user ids are added to the request after the factory builds it and before callApi
        // runs it; a single id "u1" goes out as ["u1"].
        request.addParam("user_ids", array.toString());

        Observable<JSONObject> observable = ApiHandler.callApi(request);
        return observable.flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject jsonObject) {

                // A reply with no "success" key emits false, and optBoolean also yields false when
                // the value is not a boolean or the string "true".
                boolean success = false;
                if (jsonObject.has("success")){
                    success = jsonObject.optBoolean("success");
                    return Observable.just(success);
                }
                return Observable.just(false);
            }
        });

    }

    @Override
    public Observable<GroupPostsFeedItem> getGroupPosts(@NonNull String groupId, int skip, int limit) {
        String url = ELAPIRequest.BASE_URL + "feeds/posts";
        JSONArray array = new JSONArray();
        array.put(groupId);

        Map<String, String> params = new HashMap<>();
        params.put("groups", array.toString());
        final String completeUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);

        String finalUrl = ELAPIGETRequest.addSkipAndLimitToUrl(completeUrl, skip, limit);

        // Parsing, metadata and error handling are left to callGroupsApi.
        return callGroupsApi(finalUrl);
    }

    @Override
    public Observable<JSONObject> getGroupAdmins(@NonNull String groupId) {
        String url = ELAPIRequest.BASE_URL + "feeds/profiles";
        JSONArray array = new JSONArray();
        array.put(groupId);

        Map<String, String> params = new HashMap<>();
        params.put("groups", array.toString());
        // Same query as getGroupMembers plus groups_is_admin, which limits results to the group's
        // admins.
        params.put("groups_is_admin", "true");
        String completeUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);
        // Paging is fixed at skip 0 and limit 4 for the admin preview.
        completeUrl = ELAPIGETRequest.addSkipAndLimitToUrl(completeUrl, 0, 4);

        ELAPIRequest request = factory.get(completeUrl, 30000, null);
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<PeopleFeed> getGroupAdminsFeed(@NonNull String groupId, int skip, int limit) {
        String url = ELAPIRequest.BASE_URL + "feeds/profiles";
        JSONArray array = new JSONArray();
        array.put(groupId);

        Map<String, String> params = new HashMap<>();
        params.put("groups", array.toString());
        params.put("groups_is_admin", "true");
        String completeUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(url, params);
        completeUrl = ELAPIGETRequest.addSkipAndLimitToUrl(completeUrl, skip, limit);

        ELAPIRequest request = factory.get(completeUrl, 30000, null);
        Observable<JSONObject> observable = ApiHandler.callApi(request);

        // As in getGroupMembersFeed, a parse failure is printed and the possibly empty feed is
        // still emitted.
        return observable.flatMap(new Func1<JSONObject, Observable<PeopleFeed>>() {
            @Override
            public Observable<PeopleFeed> call(JSONObject jsonObject) {
                PeopleFeed feed = new PeopleFeed();
                try {
                    feed.parseJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return Observable.just(feed);
            }
        });
    }

    /**
     * Runs a GET on an already paged URL and turns the reply into one GroupPostsFeedItem carrying
     * its metadata.
     */
    private Observable<GroupPostsFeedItem> callGroupsApi(@NonNull String url){
        ELAPIRequest request = factory.get(url, 30000, null);

        Observable<JSONObject> observable = ApiHandler.callApi(request);

        return observable.flatMap(new Func1<JSONObject, Observable<GroupPostsFeedItem>>() {
            @Override
            public Observable<GroupPostsFeedItem> call(JSONObject jsonObject) {
                GroupPostsFeedItem post = new GroupPostsFeedItem();
                // This default metadata is kept when the reply has no meta_data key.
                GroupPostMetaDataItem itemMetaData = new GroupPostMetaDataItem();
                try {
                    if (jsonObject.has("meta_data")) {
                        JSONObject jObj = jsonObject.optJSONObject("meta_data");

                        // getBoolean throws when is_searchable, is_sortable or is_filterable is
                        // missing, which turns the whole result into an error; filter_url and
                        // response_url are optional and stay null when absent.
                        boolean is_searchable = jObj.getBoolean("is_searchable");
                        boolean is_sortable = jObj.getBoolean("is_sortable");
                        String filter_url = null;
                        String response_url = null;
                        if (jObj.has("filter_url"))
                            filter_url = jObj.getString("filter_url");
                        if (jObj.has("response_url"))
                            response_url = jObj.getString("response_url");
                        boolean is_filterable = jObj.getBoolean("is_filterable");
                        itemMetaData = new GroupPostMetaDataItem(is_filterable, is_searchable, is_sortable, filter_url, response_url);
                    }
                    // The metadata is attached before parseJSON reads the rest of the reply.
                    post.setGroupPostMetaDataItem(itemMetaData);
                    post.parseJSON(jsonObject);
                }catch (JSONException e){
                    // Unlike the profile feeds, a JSON failure here reaches the subscriber as an
                    // ELAPIThrowable error instead of an item.
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
                return Observable.just(post);
            }
        });
    }
}
