/*
 * Implements the closet network calls on top of ElApiFactory and ApiHandler.callApi, which turn a
 * request into an Observable of the JSON response. getProducts does the real parsing: it reads
 * optional meta_data flags, URLs, action maps and an empty-screen message, builds a ClosetFeed,
 * then lets the inherited parseJSON read the full response. The other calls send requests and
 * either pass the JSON through, map one field with Gson, or reduce the response to true.
 */
package com.bradalia.profile.features.my_profile.closet.models.api;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.features.my_profile.closet.models.ClosetFeed;
import com.bradalia.profile.features.my_profile.closet.models.EmptyScreenMessage;
import com.bradalia.profile.features.my_profile.closet.models.UnavailabilityReasonItem;
import com.bradalia.utils.ApiHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ClosetFeedApiImpl implements ClosetFeedApi {

    /**
     * Builds every request this class sends; set once in the constructor and shared by all calls.
     */
    private ElApiFactory elApiFactory;

    public ClosetFeedApiImpl(ElApiFactory elApiFactory) {
        this.elApiFactory = elApiFactory;
    }

    @Override
    public Observable<ClosetFeed> getProducts(String path) {
        // The caller passes only a path, which is joined to ELAPIRequest.BASE_URL; a path with a
        // leading slash is concatenated as is.
        String url = ELAPIRequest.BASE_URL + path;
        // Parsing runs inside flatMap, so a malformed body surfaces as an error emission rather
        // than a thrown exception on the caller's thread.
        return ApiHandler.callApi(elApiFactory.get(url, 3000, "Closet")).flatMap(object -> {

            try {
                boolean isSearchable = false;
                boolean isSortable = false;
                boolean isFilterable = false;
                boolean isMiniFilterable = false;

                String filterUrl = null;
                String responseUrl = null;
                String typeAheadUrl = null;
                String baseResponseUrl = null;

                HashMap<String, Boolean> listActions = null;
                HashMap<String, Boolean> bulkActions = null;

                ClosetFeed closetFeed;
                // Without meta_data every flag stays false and every URL and map stays null, as
                // the no-argument constructor below leaves them.
                if (object.has("meta_data")) {
                    JSONObject meta = object.optJSONObject("meta_data");

                    // These three keys are read with getBoolean and are therefore required: if any
                    // is missing, a JSONException jumps to the catch and the whole feed becomes an
                    // error.
                    isSearchable = meta.getBoolean("is_searchable");
                    isSortable = meta.getBoolean("is_sortable");
                    isFilterable = meta.getBoolean("is_filterable");

                    // The remaining keys are optional and keep their defaults of false or null
                    // when absent.
                    if (meta.has("is_mini_filterable")) {
                        isMiniFilterable = meta.getBoolean("is_mini_filterable");
                    }

                    if (meta.has("filter_url")) {
                        filterUrl = meta.getString("filter_url");
                    }

                    if (meta.has("response_url")) {
                        responseUrl = meta.getString("response_url");
                    }

                    if (meta.has("base_response_url")) {
                        baseResponseUrl = meta.getString("base_response_url");
                    }

                    if (meta.has("type_ahead_url")) {
                        typeAheadUrl = meta.getString("type_ahead_url");
                    }

                    if (meta.has("list_actions")) {
                        // A TypeToken is needed because HashMap<String, Boolean>.class cannot
                        // express the generic type; Gson uses it to build a map such as {"delete":
                        // true, "share": false}.
                        Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
                        Gson gson = new Gson();
                        listActions = gson.fromJson(meta.optJSONObject("list_actions").toString(), type);
                    }

                    if (meta.has("bulk_actions")) {
                        Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
                        Gson gson = new Gson();
                        bulkActions = gson.fromJson(meta.optJSONObject("bulk_actions").toString(), type);
                    }

                    // syncData and recentData are always null for closet feeds.
                    closetFeed = new ClosetFeed(isSearchable, isSortable, isFilterable,
                            isMiniFilterable, filterUrl, responseUrl, typeAheadUrl, null, null, baseResponseUrl);
                    closetFeed.setListActions(listActions);
                    closetFeed.setBulkActions(bulkActions);

                    // optString returns an empty string for a missing message, title or actions
                    // key, so the message fields are never null once this block runs.
                    if (meta.has("empty_message")) {
                        EmptyScreenMessage message = new EmptyScreenMessage();
                        JSONObject emptyMessage = meta.optJSONObject("empty_message");
                        message.setTitle(emptyMessage.optString("message"));
                        JSONObject cta = emptyMessage.optJSONObject("cta");

                        // Without a cta object, only the title is set and the CTA text and
                        // deeplink keep whatever EmptyScreenMessage starts with.
                        if (cta != null) {
                            message.setCtaText(cta.optString("title"));
                            message.setCtaDeeplink(cta.optString("actions"));
                        }

                        closetFeed.setEmptyScreenMessage(message);
                    }

                } else {
                    closetFeed = new ClosetFeed();
                }

                // Runs for both branches after the metadata is set, and passes the whole response
                // object, not just meta_data, to the inherited parser.
                closetFeed.parseJSON(object);

                return Observable.just(closetFeed);
            } catch (JSONException e) {
                // Any JSONException from the required keys or from parseJSON is wrapped with
                // ERROR_JSON so subscribers get a single error type for parse failures.
                return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
            }
        });
    }

    @Override
    public Observable<JSONObject> takeAction(HashMap<String, String> params) {
        // Sends the caller's params unchanged as a PUT to bulk/posts and returns the raw JSON
        // response.
        String url = ELAPIRequest.BASE_URL + "bulk/posts";
        return ApiHandler.callApi(elApiFactory.put(url, params, 3000, "Closet"));
    }

    @Override
    public Observable<UnavailabilityReasonItem> getUnavailabilityReasons() {
        String url = ELAPIRequest.BASE_URL + "getreasons?reason=unavailable_post";
        // Uses a null tag, unlike the feed and bulk-action calls, which pass "Closet".
        return ApiHandler.callApi(elApiFactory.get(url, 3000, null))
                .flatMap(new Func1<JSONObject, Observable<UnavailabilityReasonItem>>() {
                    @Override
                    public Observable<UnavailabilityReasonItem> call(JSONObject object) {
                        // Only the data object is mapped, with Gson filling
                        // UnavailabilityReasonItem from its unavailable_post_reasons key.
                        if (object.has("data")) {
                            JSONObject data = object.optJSONObject("data");
                            Gson gson = new Gson();
                            return Observable.just(gson.fromJson(data.toString(), UnavailabilityReasonItem.class));
                        }
                        return null;
                    }
                });
    }

    @Override
    public Observable<JSONObject> getBranchLink(List<String> productIds, String postType) {
        String url = ELAPIRequest.BASE_URL + "onelink";
        // Builds a POST and adds params afterwards rather than passing a map to the factory.
        ELAPIRequest request = elApiFactory.post(url, 3000, null);
        request.addParam("type", postType);
        // The ids are sent as one JSON array string, for example ids a and b become ["a","b"].
        request.addParam("data", new JSONArray(productIds).toString());
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<Boolean> reListPost(List<String> postIds) {
        String url = ELAPIRequest.BASE_URL + REQUEST_POST_MULTIRELIST;
        HashMap<String, String> params = new HashMap<>();
        // Post ids travel as a single JSON array string under post_ids, for example ["12","34"].
        params.put("post_ids", new JSONArray(postIds).toString());
        return ApiHandler.callApi(elApiFactory.post(url, params, 3000, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject object) {
                        // The response body is ignored: any successful response emits true, and
                        // failures reach the subscriber only as errors from callApi.
                        return Observable.just(true);
                    }
                });
    }
}
