/*
 * Declares the order operations a client can run: listing bought and sold orders, cancelling,
 * returning, completing, tracking, fetching reasons and success details, and fetching a shipping
 * label. Each returns an Rx Observable, and the constants give the timeout and the URL path pieces
 * that implementations join onto a base URL.
 */
package com.bradalia.orders.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.ReturnReasonItemNew;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public interface OrdersApi {

    /**
     * Timeout in milliseconds, passed with every request built by VolleyOrdersApi.
     */
    int TIMEOUT = 30000; //30 secs

    /**
     * Path pieces are joined with an id. For example, cancelOrder builds BASE_URL + "orders/" + id
     * + "/" + "cancel/".
     */
    String API_ORDERS = "orders/";
    String API_SALES = "sales/";
    String API_RESPONSE = "response/";
    String API_CANCEL = "cancel/";
    /**
     * This piece carries its own query string, so the completed URL ends in
     * "/complete?interval=0".
     */
    String API_COMPLETE = "complete?interval=0";
    String API_RETURN_REQUEST = "return-request/";
    String API_TRACKS = "tracks/";
    String API_REASON = "getreasons";
    /**
     * Begins with a slash and is appended straight after the id, giving "orders/{id}/success".
     */
    String API_SUCCESS = "/success";

    /**
     * Selects the tracking path in getOrderTrack: 1 uses orders/{id}/response/ and 2 uses
     * tracks/{id}/response/.
     */
    int KEY_TYPE_ORDER = 1;
    int KEY_TYPE_SBS = 2;

    /**
     * Match the "reason" query values that the implementation sends as literals when fetching
     * cancel and return reasons.
     */
    String VALUE_CANCEL = "cancel";
    String VALUE_RETURN = "return";

    Observable<OrderBoughtFeed> getBoughtOrders(int skip, int limit, String search, Map<String, Boolean> filters);
    /**
     * Returns raw JSON. Callers pass it to getSoldOrderFeedFromJSON to get a parsed feed.
     */
    Observable<JSONObject> getSoldOrders(int skip, int limit, String search, Map<String, Boolean> filters);

    Observable<OrderBoughtFeed> getSoldOrderFeedFromJSON(JSONObject feed);

    Observable<Boolean> cancelOrder(@NonNull String orderId);
    Observable<Boolean> returnOrder(@NonNull String orderId, @NonNull String reason, @Nullable String remarks, List<String> images);
    Observable<OrderBoughtItem> getOrderTrack(@NonNull String id, int type);

    Observable<Boolean> cancelSchedulePickup(@NonNull String orderId, @NonNull String reason, @Nullable String remarks, boolean isForcePickup);
    Observable<Boolean> completeOrder(@NonNull String orderId);

    Observable<List<CancelReasonItem>> getOrderCancelReason();
    Observable<List<ReturnReasonItemNew>> getOrderReturnReason();

    Observable<OrderSuccessFeed> callOrderSucessApi(@NonNull String id);

    Observable<JSONObject> generateShippingLabel(String url);

}
