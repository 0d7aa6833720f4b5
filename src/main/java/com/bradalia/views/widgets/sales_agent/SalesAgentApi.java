/*
 * Declares the two network calls for the sales-agent feature: loading its data, and turning a key
 * and value into a link.
 */
package com.bradalia.views.widgets.sales_agent;

import com.bradalia.sales_agent.models.SalesAgentModel;

import rx.Observable;

public interface SalesAgentApi {
    Observable<SalesAgentModel> getDataForSalesAgent();
    Observable<String> getUrl(String id, String value);
}
