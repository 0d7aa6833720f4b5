/*
 * Builds GET URLs for a profile's posts, likes, catalogs and people lists, and turns the JSON
 * responses into feed objects. Public methods pick an endpoint and, where needed, a
 * status/skip/limit map (getParamsForPostFeed or getParamsForStoreFeed), then hand the URL to
 * callApi for closet items or getPeopleFeed for people. Both run the request through factory.get
 * with a 30-second timeout and ApiHandler.callApi. Each parses the JSONObject in flatMap and turns
 * a JSONException into an error Observable. The people-search base URL is read from preferences
 * once in the constructor and reused by searchProfiles and getUsers.
 */
package com.bradalia.profile.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.ClosetMetaDataItem;
import com.bradalia.search.models.PeopleFeed;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyProfileFeedApi implements ProfileFeedApi {

    private int section;

    @Override
    public Observable<ClosetItemFeed2> getMoreProducts(@NonNull String userId) {
        // Passes null params, so this class adds no status, skip or limit to the posts URL, and
        // the response is parsed with feed type 0.
        return getProducts(userId, null);
    }

    @Override
    public Observable<ClosetItemFeed2> getAvailableProducts(@NonNull String userId, int skip, int limit) {
        // Sends status=["approved"] plus skip and limit, which is the same query
        // getApprovedProducts builds.
        return getProducts(userId, getParamsForPostFeed(skip, limit, "approved"));
    }

    @Override
    public Observable<ClosetItemFeed2> getSoldProducts(@NonNull String userId, int skip, int limit) {
        return getProducts(userId, getParamsForPostFeed(skip, limit, "sold"));
    }

    @Override
    public Observable<ClosetItemFeed2> getApprovedProducts(@NonNull String userId, int skip, int limit) {
        return getProducts(userId, getParamsForPostFeed(skip, limit, "approved"));
    }

    @Override
    public Observable<ClosetItemFeed2> getIncompleteProducts(@NonNull String userId, int skip, int limit) {
        // Both statuses go into one JSON array, so the request carries
        // status=["incomplete","unapproved"].
        return getProducts(userId, getParamsForPostFeed(skip, limit, "incomplete", "unapproved"));
    }

    @Override
    public Observable<ClosetItemFeed2> getRejectedProducts(@NonNull String userId, int skip, int limit) {
        return getProducts(userId, getParamsForPostFeed(skip, limit, "rejected"));
    }

    @Override
    public Observable<ClosetItemFeed2> getClosetItems(@NonNull String userId, int skip, int limit, int feedType) {
        // Approved and sold posts are requested together, and the caller's feedType decides how
        // callApi reads the response's meta_data.
        String baseUrl = ELAPIRequest.BASE_URL + "profiles/" + userId + "/posts/";
        Map<String,String> params = getParamsForPostFeed(skip, limit, "approved", "sold");
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(baseUrl, params);
        return callApi(url, feedType);
    }

    @Override
    public Observable<ClosetItemFeed2> getLikedProducts(@NonNull String userId, int skip, int limit, int feedType) {
        String baseUrl = ELAPIRequest.BASE_URL + "profiles/" + userId + "/likes/";
        // The likes endpoint gets only skip and limit, with no status filter.
        baseUrl = ELAPIGETRequest.addSkipAndLimitToUrl(baseUrl, skip, limit);
        return callApi(baseUrl, feedType);
    }

    @Override
    public Observable<ClosetItemFeed2> getAllProducts(String userId, int skip, int limit) {
        // "all" is not a status: getParamsForPostFeed turns it into all=true, leaving
        // status=["approved"].
        return getProducts(userId, getParamsForPostFeed(skip, limit, "approved", "all"));
    }

    @Override
    public Observable<ClosetItemFeed2> getAllSoldProducts(String userId, int skip, int limit) {
        return getProducts(userId, getParamsForPostFeed(skip, limit, "sold", "all"));
    }

    @NonNull
    private Map<String,String> getParamsForPostFeed(int skip, int limit, String... status) {
        Map<String,String> params = new HashMap<>();
        if (status.length != 0) {
            JSONArray array = new JSONArray();
            for (String s : status) {
                // The literal "all" becomes a separate all=true flag and is kept out of the status
                // array.
                if (s.equals("all")) {
                    params.put("all", "true");
                } else {
                    array.put(s);
                }
            }
            // The status key is still written when every entry was "all", in which case its value
            // is "[]".
            params.put("status", array.toString());
        }

        // A negative skip or limit drops that key, so the server's own paging default applies.
        if (skip >= 0) {
            params.put("skip", String.valueOf(skip));
        }

        if (limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }

        return params;
    }

    @NonNull
    private Map<String,String> getParamsForStoreFeed(int skip, int limit, String catalogId, String... status) {
        Map<String,String> params = new HashMap<>();
        if (status.length != 0) {
            JSONArray array = new JSONArray();
            for (String s : status) {
                array.put(s);
            }
            params.put("status", array.toString());
        }

        if (catalogId != null) {
            params.put("catalog_id", catalogId);
        }


        if (skip >= 0) {
            params.put("skip", String.valueOf(skip));
        }

        if (limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }

        return params;
    }

    @NonNull
    private Observable<ClosetItemFeed2> getProducts(@NonNull  String userId, @Nullable Map<String,String> params) {
        // Shared by the status-based post feeds. It always parses with feed type 0, so meta_data
        // goes through callApi's default branch.
        String baseUrl = ELAPIRequest.BASE_URL + "profiles/" + userId + "/posts/";
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(baseUrl, params);
        return callApi(url, 0);
    }

    /**
     * Full people-feed URL (BASE_URL plus the sanitized preference path), fixed at construction.
     */
    private final String profileFeedApi;
    private ElApiFactory factory;

    public VolleyProfileFeedApi(ElApiFactory factory, PreferenceHandler preferenceHandler) {
        this.factory = factory;
        // Uses the "profile_search_feed" preference when set, otherwise "feeds/profiles".
        String api = preferenceHandler.retrieveString("profile_search_feed", "feeds/profiles");
        profileFeedApi = ELAPIRequest.BASE_URL + StringUtils.sanitizeUrl(api);

    }

    /**
     * Issues the GET with a 30-second timeout and maps the JSON into a ClosetItemFeed2. When
     * meta_data is present, its flags and URLs are attached before the items are parsed from the
     * same object.
     */
    private Observable<ClosetItemFeed2> callApi(@NonNull String url, int feedType) {
        return ApiHandler.callApi(factory.get(url, 30 * 1000, null))
                .flatMap(new Func1<JSONObject, Observable<ClosetItemFeed2>>() {
                    @Override
                    public Observable<ClosetItemFeed2> call(JSONObject jsonObject) {
                        ClosetItemFeed2 closetItemFeed = new ClosetItemFeed2();
                        ClosetMetaDataItem metaDataItem = new ClosetMetaDataItem();
                        try {
                            // Feed type 1 uses filter_url as the metadata filter URL, while the
                            // other branches pass filter_sold. All branches read the same keys and
                            // pass feedType through to ClosetMetaDataItem.
                            if (feedType == 1) {
                                if (jsonObject.has("meta_data")) {
                                    JSONObject mObject = jsonObject.optJSONObject("meta_data");
                                    // The three is_* flags are required: getBoolean throws
                                    // JSONException when one is missing or not a boolean, and the
                                    // catch below turns that into an error.
                                    boolean is_searchable = mObject.getBoolean("is_searchable");
                                    boolean is_sortable = mObject.getBoolean("is_sortable");
                                    boolean filter_url = true;
                                    String filterUrl = null;
                                    // filter_url and response_url are optional and stay null when
                                    // absent.
                                    if (mObject.has("filter_url")) {
                                        filter_url = true;
                                        filterUrl = mObject.getString("filter_url");
                                    }

                                    String responseUrl = null;
                                    if (mObject.has("response_url")) {
                                        responseUrl = mObject.getString("response_url");
                                    }

                                    boolean is_filterable = mObject.getBoolean("is_filterable");

                                    metaDataItem = new ClosetMetaDataItem(is_filterable, is_searchable,
                                            is_sortable, filterUrl, responseUrl, feedType);
                                    closetItemFeed.setClosetMetaDataItem(metaDataItem);
                                }
                            } else if (feedType == 2) {
                                if (jsonObject.has("meta_data")) {
                                    JSONObject mObject = jsonObject.optJSONObject("meta_data");
                                    boolean is_searchable = mObject.getBoolean("is_searchable");
                                    boolean is_sortable = mObject.getBoolean("is_sortable");
                                    boolean filter_url = true;
                                    String filterUrl = null;
                                    if (mObject.has("filter_url")) {
                                        filter_url = true;
                                        filterUrl = mObject.getString("filter_url");
                                    }

                                    String responseUrl = null;
                                    if (mObject.has("response_url")) {
                                        responseUrl = mObject.getString("response_url");
                                    }
                                    // filter_sold ends up holding the filter_url value, or null
                                    // when that key is absent.
                                    String filter_sold = filterUrl;
                                    if (mObject.has("filter_url")) {
                                        filter_sold = mObject.getString("filter_url");
                                    }
                                    boolean is_filterable = mObject.getBoolean("is_filterable");

                                    metaDataItem = new ClosetMetaDataItem(is_filterable, is_searchable,
                                            is_sortable, filter_sold, responseUrl, feedType);
                                    closetItemFeed.setClosetMetaDataItem(metaDataItem);
                                }


                            } else {
                                // Any other feed type, including the 0 used by getProducts and
                                // getStoreProducts, parses meta_data the same way when it is
                                // present.
                                if (jsonObject.has("meta_data")) {
                                    JSONObject mObject = jsonObject.optJSONObject("meta_data");
                                    boolean is_searchable = mObject.getBoolean("is_searchable");
                                    boolean is_sortable = mObject.getBoolean("is_sortable");
                                    boolean filter_url = true;
                                    String filterUrl = null;
                                    if (mObject.has("filter_url")) {
                                        filter_url = true;
                                        filterUrl = mObject.getString("filter_url");
                                    }

                                    String responseUrl = null;
                                    if (mObject.has("response_url")) {
                                        responseUrl = mObject.getString("response_url");
                                    }
                                    String filter_sold = filterUrl;
                                    if (mObject.has("filter_url")) {
                                        filter_sold = mObject.getString("filter_url");
                                    }
                                    boolean is_filterable = mObject.getBoolean("is_filterable");

                                    metaDataItem = new ClosetMetaDataItem(is_filterable, is_searchable,
                                            is_sortable, filter_sold, responseUrl, feedType);
                                    closetItemFeed.setClosetMetaDataItem(metaDataItem);
                                }

                            }

                            // Items are parsed from the whole response after the metadata has been
                            // set, and any JSONException from parseJSON also lands in the catch.
                            closetItemFeed.parseJSON(jsonObject);
                            return Observable.just(closetItemFeed);
                        } catch (JSONException e) {
                            // Wraps the parse failure in ELAPIThrowable so subscribers get it
                            // through onError instead of an exception thrown from flatMap.
                            ELAPIThrowable t = ELAPIThrowable.createJSONThrowable(e);
                            return Observable.error(t);
                        }
                    }
                });
    }

    @Override
    public Observable<PeopleFeed> searchProfiles(@NonNull String name, int skip, int limit) {
        // Skip and limit are added to the preference-based feed URL before the search param is
        // added.
        String url = ELAPIGETRequest.addSkipAndLimitToUrl(profileFeedApi, skip, limit);
        Map<String,String> map = new HashMap<>();
        // The name is wrapped in literal double quotes, so searching ana sends search="ana".
        map.put("search", "\"" + name + "\"");

        url = ELAPIGETRequest.getStringifiedParamsWithUrl(url, map);
        return getPeopleFeed(url);
    }

    @Override
    public Observable<PeopleFeed> getFollowers(@NonNull String userId, int skip, int limit) {
        // Followers, following and friends share one shape: a profile sub-path, then skip and
        // limit, then a PeopleFeed parse.
        String url = ELAPIGETRequest.BASE_URL + "profiles/" + userId + "/followers";
        url = ELAPIGETRequest.addSkipAndLimitToUrl(url, skip, limit);
        return getPeopleFeed(url);
    }

    @Override
    public Observable<PeopleFeed> getFollowing(@NonNull String userId, int skip, int limit) {
        String url = ELAPIGETRequest.BASE_URL + "profiles/" + userId + "/following";
        url = ELAPIGETRequest.addSkipAndLimitToUrl(url, skip, limit);

        return getPeopleFeed(url);
    }

    @Override
    public Observable<PeopleFeed> getFriends(@NonNull String userId, int skip, int limit) {
        String url = ELAPIGETRequest.BASE_URL + "profiles/" + userId + "/friends";
        url = ELAPIGETRequest.addSkipAndLimitToUrl(url, skip, limit);
        return getPeopleFeed(url);
    }

    @Override
    public Observable<JSONObject> getUsers(@Size(min = 1) @NonNull List<String> userIds) {
        // The ids are sent as one JSON array string under users, for example ["a","b"].
        JSONArray array = new JSONArray(userIds);
        Map<String,String> params = new HashMap<>();
        params.put("users", array.toString());
        // limit equals the number of ids, so three ids request limit=3, making room for every
        // requested user in one page.
        params.put("limit", String.valueOf(userIds.size()));

        return ApiHandler.callApi(factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(profileFeedApi, params), 30 * 1000, null));
    }

    @Override
    public Observable<ClosetItemFeed2> getClosetPosts(String path, @NonNull String userId,
            int skip, int limit, int feedType) {
        // path is sanitized and appended to BASE_URL, then only skip and limit are added.
        path = StringUtils.sanitizeUrl(path);
        String url = ELAPIGETRequest.BASE_URL + path;
        url = ELAPIGETRequest.addSkipAndLimitToUrl(url, skip, limit);

        return callApi(url, feedType);
    }

    /**
     * Same request and error handling as callApi, but the response is parsed straight into a
     * PeopleFeed with no meta_data step.
     */
    private Observable<PeopleFeed> getPeopleFeed(@NonNull String url) {
        return ApiHandler.callApi(factory.get(url, 30 * 1000, null))
                .flatMap(new Func1<JSONObject, Observable<PeopleFeed>>() {
                    @Override
                    public Observable<PeopleFeed> call(JSONObject jsonObject) {
                        try {
                            PeopleFeed peopleFeed = new PeopleFeed();
                            peopleFeed.parseJSON(jsonObject);
                            return Observable.just(peopleFeed);
                        } catch (JSONException e) {
                            ELAPIThrowable t = ELAPIThrowable.createJSONThrowable(e);
                            return Observable.error(t);
                        }
                    }
                });
    }

    @Override
    public Observable<ClosetItemFeed2> getStoreApprovedProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit) {
        // Store feeds use the catalogs endpoint and always carry catalog_id, because the callers
        // pass a @NonNull catalogId.
        return getStoreProducts(userId, getParamsForStoreFeed(skip, limit, catalogId, "approved"));
    }

    @Override
    public Observable<ClosetItemFeed2> getStoreIncompleteProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit) {
        return getStoreProducts(userId, getParamsForStoreFeed(skip, limit, catalogId, "incomplete", "unapproved"));
    }

    @Override
    public Observable<ClosetItemFeed2> getStoreRejectedProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit) {
        return getStoreProducts(userId, getParamsForStoreFeed(skip, limit, catalogId, "rejected"));
    }

    @Override
    public Observable<ClosetItemFeed2> getStoreSoldProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit) {
        return getStoreProducts(userId, getParamsForStoreFeed(skip, limit, catalogId, "sold"));
    }

    @NonNull
    private Observable<ClosetItemFeed2> getStoreProducts(@NonNull  String userId, @Nullable Map<String,String> params) {
        // Store products come from profiles/{userId}/catalogs/ and are parsed with feed type 0.
        String baseUrl = ELAPIRequest.BASE_URL + "profiles/" + userId + "/catalogs/";
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(baseUrl, params);
        return callApi(url, 0);
    }
}
