/*
 * Implements the notification API on an injected request factory and ApiHandler.callApi, turning
 * each response JSONObject into the type the interface promises. Feed reads build a GET URL from
 * the base URL, a relative path and skip/limit parameters, then parse the body into a
 * NotificationFeed. Both bulk dismiss methods only fill a parameter map and then share one PUT to
 * the bulk-update endpoint, which emits true once a response arrives. The unread-count and
 * single-dismiss calls pass the raw JSON straight through.
 */
package com.bradalia.notifications.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.notifications.models.NotificationFeed;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyNotificationApi implements NotificationApi {

    private ElApiFactory factory;
    /**
     * Status value sent with every bulk update, marking the targeted activities as viewed.
     */
    private String viewed = "Viewed";

    public VolleyNotificationApi(ElApiFactory apiFactory) {
        this.factory = apiFactory;
    }

    @Override
    public Observable<NotificationFeed> getNotifications(int skip, int limit, String url) {
        // Joins the base URL and the caller's relative path, then appends skip and limit through
        // the GET helper; for example, skip 20 with limit 10 asks for the third page of ten.
        return getNotifications(ELAPIGETRequest
                .getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + url,
                        this.getNotificationFeedParams(skip, limit)));
    }

    /**
     * Values are converted to strings because the request helpers take string maps.
     */
    private Map<String, String> getNotificationFeedParams(int skip, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        return params;
    }

    /**
     * Private overload that takes an already complete URL; the public getNotifications builds that
     * URL and calls this.
     */
    private Observable<NotificationFeed> getNotifications(@NonNull String url) {
        return ApiHandler.callApi(factory.get(url, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<NotificationFeed>>() {
                    @Override
                    public Observable<NotificationFeed> call(JSONObject jsonObject) {
                        NotificationFeed feed = new NotificationFeed();
                        try {
                            feed.parseJSON(jsonObject);
                            return Observable.just(feed);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<NotificationFeed> getMyNotifications(int skip, int limit) {
        return null;
    }

    @Override
    public Observable<NotificationFeed> getOrderNotifications(int skip, int limit) {
        return null;
    }

    @Override
    public Observable<Boolean> dismissNotifications(@NonNull @Size(min = 1) List<String> ids) {
        Map<String, String> params = new HashMap<>();
        // The ids travel as one JSON array string under "_ids", with null or empty ids dropped, so
        // ["a", "", null, "b"] becomes ["a","b"].
        JSONArray idArray = new JSONArray();
        for (String id : ids) {
            if (!StringUtils.isNullOrEmpty(id)) {
                idArray.put(id);
            }
        }

        // The ids and the status go into the map only when at least one id is left after the
        // filter.
        if(idArray.length() != 0) {
            params.put("_ids", idArray.toString());
            params.put("status", viewed);
        }
        return callDismissApi(params);
    }

    @Override
    public Observable<Boolean> dismissAllNotifications(@NonNull @Size(min = 1) String filterType) {
        Map<String, String> params = new HashMap<>();

        // Instead of listing ids, this sends a JSON object keyed by activityType, turned into a
        // string under "filter".
        JSONObject filterObject = new JSONObject();
        try {
            filterObject.put("activityType", filterType);

            params.put("filter", filterObject.toString());
            params.put("status", viewed);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return callDismissApi(params);
    }

    private Observable<Boolean> callDismissApi(@NonNull Map<String, String> params) {
        // Both bulk dismiss methods end here. The response body is ignored, so true only means
        // that a response was emitted.
        return ApiHandler.callApi(factory.put(ELAPIRequest.BASE_URL + API_BULK_UPDATE_ACTIVITIES, params, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<JSONObject> getUnreadNotificationCounts() {
        // Returns the tab-count response unchanged; callers read whatever fields they need from
        // it.
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + API_TAB_COUNT, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }

    @Override
    public Observable<JSONObject> dismiss(String id) {
        HashMap<String, String> params = new HashMap<>();
        // The id is appended directly to the base URL, so it is used as a URL path. The PUT
        // carries an empty parameter map.
        return ApiHandler.callApi(factory.put(ELAPIRequest.BASE_URL + id, params, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }

}
