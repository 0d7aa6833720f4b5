/*
 * Declares the one action of the sales-agent presenter, which is fetching its data.
 */
package com.bradalia.views.widgets.sales_agent;

public interface SalesAgentPresenter {
    void getSalesAgentData();
}
