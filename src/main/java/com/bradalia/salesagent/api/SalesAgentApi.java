/*
 * Declares the sales-agent API contract: fetch the page model and add a user to the sales-partner
 * segment. It also holds the path and value constants and the timeout that the implementation
 * uses.
 */
package com.bradalia.salesagent.api;

import android.support.annotation.NonNull;

import com.bradalia.salesagent.SalesAgentGetResponse;

import rx.Observable;

public interface SalesAgentApi {

    String API_SALESPARTNER = "salespartner";
    /**
     * Segment name sent when adding a user in updateSalesPartner.
     */
    String VALUE_SALES_PARTNER = "bradalia_sales_partner";
    String API_PROFILES_ALL_SEGMENT = "profiles/all/segments";
    int TIMEOUT = 30000;

    Observable<SalesAgentGetResponse> getDetails();

    Observable<Boolean> updateSalesPartner(@NonNull String userId);

}
