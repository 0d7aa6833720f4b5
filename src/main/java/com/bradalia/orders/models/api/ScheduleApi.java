/*
 * Declares how to fetch pickup schedule details for an address and how to submit a chosen slot.
 * The timeout is 60 seconds, given in milliseconds.
 */
package com.bradalia.orders.models.api;

import com.bradalia.orders.models.SchedulePickupFeed;

import org.json.JSONArray;

import rx.Observable;

public interface ScheduleApi {
    String API_SCHEDULES = "schedules/";
    int TIMEOUT = 1000 * 60;

    Observable<SchedulePickupFeed> getSchedulePickupDetails(String addrId);

    Observable<Boolean> schedulePickup(JSONArray jsonOrders, String date, String startKey, String endKey, String pickupAddress);

}
