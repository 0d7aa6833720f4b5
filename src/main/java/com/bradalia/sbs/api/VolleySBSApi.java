/*
 * Implements the ship-back calls on the shared ElApiFactory. Each method builds a URL from
 * ELAPIRequest.BASE_URL and the SBSApi path constants, issues a GET, POST or PUT with the shared
 * TIMEOUT, and wraps the request with ApiHandler.callApi. In flatMap, each response JSONObject is
 * mapped to a typed result. A JSONException during that mapping becomes an Observable error built
 * by ELAPIThrowable.createJSONThrowable, not a thrown exception. Only getSBSDetails uses the two
 * date formats given at construction, passing them to each ShipBackRequestFeed it parses.
 */
package com.bradalia.sbs.api;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sbs.feature.model.RequestShipBackFeed;
import com.bradalia.sbs.model.ShipBackRequestFeed;
import com.bradalia.utils.ApiHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleySBSApi implements SBSApi {

    private ElApiFactory factory;
    private DateFormat serverDateFormat;
    private DateFormat printFormat;

    public VolleySBSApi (ElApiFactory factory,
                         DateFormat serverDateFormat,
                         DateFormat printDateFormat) {
        this.factory = factory;
        this.serverDateFormat = serverDateFormat;
        this.printFormat = printDateFormat;
    }

    @Override
    public Observable<ShipBackRequestFeed> getSBSDetails(final int skip, final int limit, final String userId) {
        // skip and limit become string values, e.g. skip 20 and limit 10 give skip=20 and
        // limit=10.
        Map<String, String> params = getParams(skip, limit);
        // For example, user id "abc" gives BASE_URL + "profiles/abc/sbs" before skip and limit are
        // added as parameters.
        String constructedUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_PROFILES + userId + API_SBS, params);
        // Parsing happens inside flatMap, so a malformed response reaches the subscriber as
        // onError instead of escaping as an exception.
        return ApiHandler.callApi(factory.get(constructedUrl, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<ShipBackRequestFeed>>() {
                    @Override
                    public Observable<ShipBackRequestFeed> call(JSONObject response) {
                        try {
                            // A new feed is created for every response, so parsed state never
                            // carries over between calls; it receives both date formats.
                            ShipBackRequestFeed feed = new ShipBackRequestFeed(serverDateFormat, printFormat);
                            feed.parseJSON(response);
                            return Observable.just(feed);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<RequestShipBackFeed> getRequestShipBackDetails(ArrayList<String> item_ids) {
        Map<String, String> params = new HashMap<>();
        // The ids are sent as one JSON array string under "items", e.g. ids a and b give
        // ["a","b"], and an empty list gives [].
        params.put("items", new JSONArray(item_ids).toString());
        // This lookup is a GET, so the encoded array goes into the URL through
        // getStringifiedParamsWithUrl rather than a request body.
        String constructedUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_BULK_SBS, params);
        return ApiHandler.callApi(factory.get(constructedUrl, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<RequestShipBackFeed>>() {
                    @Override
                    public Observable<RequestShipBackFeed> call(JSONObject response) {
                        try {

                            // Parsing here is a static call, so unlike getSBSDetails no date
                            // formats are involved.
                            RequestShipBackFeed requestShipBackFeed = RequestShipBackFeed.parseJSON(response);

                            return Observable.just(requestShipBackFeed);

                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<JSONObject> bulkSBSRequest(ArrayList<String> ids, String address_id) {
        Map<String, String> params = new HashMap<>();
        // Uses the same "items" encoding as getRequestShipBackDetails, sent as POST parameters to
        // the tracks endpoint with a fixed item_type of post.
        params.put("items", new JSONArray(ids).toString());
        params.put("item_type", "post");
        params.put("address_id", address_id);
        return ApiHandler.callApi(factory.post(ELAPIRequest.BASE_URL + API_TRACK, params, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject object) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // getBoolean and getJSONObject throw JSONException when their key is
                            // missing or of the wrong type, which ends the stream with an error.
                            Boolean success = object.getBoolean("success");
                            JSONObject messageObject = object.getJSONObject("message");
                            // An empty message object yields a JSONObject with "success" only, so
                            // callers must not assume "message" is present.
                            jsonObject.put("success",success);
                            if (messageObject != null && messageObject.length() > 0) {
                                // A non-empty message object must hold a "message" key, e.g.
                                // {"success":true,"message":{"message":"Done"}} gives
                                // {"success":true,"message":"Done"}; without it getString throws
                                // and the whole result becomes an error.
                                String message = messageObject.getString("message");
                                jsonObject.put("message",message);
                            }
                            return Observable.just(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));

                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> cancelRequest(String rid) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "cancelled");
        // rid goes straight into the path, for example BASE_URL + "tracks/42", with
        // status=cancelled as the body parameter.
        return ApiHandler.callApi(factory.put(ELAPIRequest.BASE_URL + API_TRACK + "/" + rid, params, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject response) {
                        // Only the success flag is kept. A missing or non-boolean success key ends
                        // the stream with an error instead of defaulting to false.
                        Boolean success;
                        try {
                            success = response.getBoolean("success");
                            return Observable.just(success);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    /**
     * Used by the paged call. Both keys are always present, and their values are the decimal
     * strings of skip and limit.
     */
    private Map<String, String> getParams (int skip, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        return params;
    }
}
