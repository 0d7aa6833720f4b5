/*
 * Implements OrdersApi. Each method builds a request through the injected factory against
 * BASE_URL, runs it with ApiHandler.callApi, and maps the JSON reply in flatMap. Read calls turn
 * the reply into models using the two date formats given to the constructor. Write calls such as
 * cancel, return and complete ignore the body and emit true. Sold orders take two steps:
 * getSoldOrders fetches raw JSON, and getSoldOrderFeedFromJSON parses it. Errors raised upstream
 * pass through flatMap unchanged to subscribers.
 */
package com.bradalia.orders.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.OrderSoldFeed;
import com.bradalia.orders.models.ReturnReasonItemNew;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyOrdersApi implements OrdersApi {

    private ElApiFactory factory;
    /**
     * Both formats are handed to the feeds and items this class builds: one to read server dates,
     * the other to format dates for display.
     */
    private DateFormat serverDateFormat;
    private DateFormat printFormat;

    public VolleyOrdersApi(ElApiFactory factory, DateFormat serverDateFormat, DateFormat printFormat) {
        this.factory = factory;
        this.serverDateFormat = serverDateFormat;
        this.printFormat = printFormat;
    }

    @Override
    public Observable<OrderBoughtFeed> getBoughtOrders(final int skip, final int limit, final String search, final Map<String, Boolean> filters) {
        Map<String, String> params = getParams(skip, limit, search, filters);
        // The query map from getParams is encoded into the URL of a GET request.
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "profiles/myprofile/orders/", params);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<OrderBoughtFeed>>() {
            @Override
            public Observable<OrderBoughtFeed> call(JSONObject responseJSON) {
                try {
                    OrderBoughtFeed feed = new OrderBoughtFeed(serverDateFormat, printFormat);
                    // meta_data is required and parsed before the body. If it is missing, the
                    // JSONException becomes an error emission instead of a crash.
                    JSONObject meta = responseJSON.getJSONObject("meta_data");
                    feed.parseMetaData(meta);

                    feed.parseJSON(responseJSON);

                    return Observable.just(feed);
                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    /**
     * Builds the list query. Each filter whose value is true adds its lowercased key to a "status"
     * array sent as JSON under "filters". For example, {"Delivered": true, "Cancelled": false}
     * gives filters={"status":["delivered"]}. search, skip and limit are always added.
     */
    private Map<String,String> getParams(final int skip, final int limit, final String search, final Map<String, Boolean> filters) {
        Map<String, String> params = new HashMap<>();

        List<String> list = new ArrayList<String>();

        if (filters != null && !filters.isEmpty()){
            for (Map.Entry<String,Boolean> entry : filters.entrySet()){
                if (entry.getValue()){
                    System.out.println("entered volleys api");
                    list.add(entry.getKey().toLowerCase());
                }
            }
        }

        // When no filter is true, the "filters" key is left out entirely rather than sent empty.
        if (list.size() > 0) {
            JSONArray array = new JSONArray(list);
            JSONObject object = new JSONObject();
            try {
                object.put("status", array);
                params.put("filters", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("search", search);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));

        return params;
    }

    @Override
    public Observable<JSONObject> getSoldOrders(final int skip, final int limit, final String search, final Map<String, Boolean> filters) {

        Map<String, String> params = getParams(skip, limit, search, filters);
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "profiles/myprofile/sales/", params);
        // The same query builder as bought orders, but on the sales path.
        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        try {
            return ApiHandler.callApi(request);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<OrderBoughtFeed> getSoldOrderFeedFromJSON(JSONObject json) {

        try {
            // Parsing runs when this method is called, not on subscription, because
            // Observable.just takes the finished feed. The body is parsed before meta_data, the
            // reverse of getBoughtOrders.
            OrderSoldFeed feed = new OrderSoldFeed(serverDateFormat, printFormat);
            feed.parseJSON(json);
            feed.parseMetaData(json.getJSONObject("meta_data"));
            return Observable.just(feed);
        } catch (JSONException e) {
            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
        }
    }

    @Override
    public Observable<Boolean> cancelOrder(@NonNull String orderId) {
        // A PUT with no body params; any successful reply maps to true.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_ORDERS + orderId + "/"+API_CANCEL, null, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject responseJSON) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> returnOrder(@NonNull String orderId, @NonNull String reason, @NonNull String remarks, List<String> images) {
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_ORDERS + orderId + "/"+API_RETURN_REQUEST, null, TIMEOUT, null);
        // reason and remarks are always sent. Images are sent only when the list is non-empty, as
        // one JSON array string, for example ["a.jpg","b.jpg"].
        request.addParam("reason", reason);
        request.addParam("remarks", remarks);
        if (images != null && images.size() > 0) {
            request.addParam("images", new JSONArray(images).toString());
        }

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject responseJSON) {
                try {
                    return Observable.just(true);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    @Override
    public Observable<OrderBoughtItem> getOrderTrack(@NonNull String id, int type) {
        ELAPIRequest request = null;
        // The type picks the path: KEY_TYPE_ORDER reads orders/{id}/response/ and KEY_TYPE_SBS
        // reads tracks/{id}/response/.
        if (type == KEY_TYPE_ORDER) {
            request = factory.get(ELAPIRequest.BASE_URL+ OrdersApi.API_ORDERS+id+"/"+OrdersApi.API_RESPONSE, TIMEOUT, null);
        } else if (type == KEY_TYPE_SBS) {
            request = factory.get(ELAPIRequest.BASE_URL+ OrdersApi.API_TRACKS+id+"/"+OrdersApi.API_RESPONSE, TIMEOUT, null);
        }

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<OrderBoughtItem>>() {
            @Override
            public Observable<OrderBoughtItem> call(JSONObject responseJSON) {
                try {
                    JSONObject data = responseJSON.getJSONObject("data");
                    // The last argument tells the item whether the type was KEY_TYPE_ORDER. The
                    // item is built from the "data" object.
                    OrderBoughtItem orderBoughtItem = new OrderBoughtItem(data,serverDateFormat, printFormat, type == KEY_TYPE_ORDER);
                    return Observable.just(orderBoughtItem);
                } catch (JSONException e) {
                    // This JSONException is emitted as is, not wrapped in an ELAPIThrowable as in
                    // the other methods.
                    return Observable.error(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> cancelSchedulePickup(@NonNull String orderId, @NonNull String reason, @NonNull String remarks, boolean isForcePickup) {
        // Uses the same cancel URL as cancelOrder but adds a reason. Remarks are added only when
        // non-empty, and force=true only when isForcePickup is set.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_ORDERS + orderId + "/"+API_CANCEL, null, TIMEOUT, null);
        request.addParam("reason", reason);
        if (!StringUtils.isNullOrEmpty(remarks)) {
            request.addParam("remarks", remarks);
        }
        if (isForcePickup) {
            request.addParam("force", "true");
        }

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject responseJSON) {
                return Observable.just(true);
            }
        });
    }


    @Override
    public Observable<Boolean> completeOrder(@NonNull String orderId) {
        // The PUT goes to orders/{id}/complete?interval=0 with no body params.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_ORDERS + orderId + "/" + API_COMPLETE, null, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JSONObject responseJSON) {
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<List<CancelReasonItem>> getOrderCancelReason() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for reason=cancel and expects the list under data.cancel_reasons.
        // SchedulePickupFeed reads cancel reasons from meta_data instead.
        params.put("reason", "cancel");

        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_REASON, params);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<List<CancelReasonItem>>>() {
            @Override
            public Observable<List<CancelReasonItem>> call(JSONObject responseJSON) {
                try {
                    JSONObject data = responseJSON.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("cancel_reasons");
                    List<CancelReasonItem> result = CancelReasonItem.ParseReason(jsonArray);
                    return Observable.just(result);
                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    @Override
    public Observable<List<ReturnReasonItemNew>> getOrderReturnReason() {
        HashMap<String, String> params = new HashMap<>();
        // The same reasons endpoint with reason=return. The list is read from data.return_reasons.
        params.put("reason", "return");

        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_REASON, params);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<List<ReturnReasonItemNew>>>() {
            @Override
            public Observable<List<ReturnReasonItemNew>> call(JSONObject responseJSON) {
                try {
                    JSONObject data = responseJSON.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("return_reasons");
                    List<ReturnReasonItemNew> result = ReturnReasonItemNew.parseJSON(jsonArray);
                    return Observable.just(result);
                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    @Override
    public Observable<OrderSuccessFeed> callOrderSucessApi(@NonNull String id) {
        // The id is followed directly by API_SUCCESS, which starts with a slash.
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL+ OrdersApi.API_ORDERS+id+OrdersApi.API_SUCCESS, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<OrderSuccessFeed>>() {
            @Override
            public Observable<OrderSuccessFeed> call(JSONObject responseJSON) {
                try {
                    return Observable.just(OrderSuccessFeed.parseJSON(responseJSON));
                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }

    @Override
    public Observable<JSONObject> generateShippingLabel(String url) {
        // url is a relative path appended to BASE_URL, and the reply JSON is passed on unchanged.
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + url, TIMEOUT, null);

        return ApiHandler.callApi(request).flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(JSONObject responseJSON) {
                try {
                    return Observable.just(responseJSON);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }


}
