/*
 * Fetches sales-agent data through SalesAgentApi and passes the result to a
 * CollectionShareActivity. The request is subscribed on the io scheduler and observed on the
 * Android main thread, so the activity is updated from the UI thread.
 */
package com.bradalia.views.widgets.sales_agent;

import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.sales_agent.models.SalesAgentModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SalesAgentPresenterImpl implements SalesAgentPresenter {

    private final SalesAgentApi salesAgentApi;
    private final CollectionShareActivity activity;

    public SalesAgentPresenterImpl(SalesAgentApi salesAgentApi, CollectionShareActivity activity) {
        this.salesAgentApi = salesAgentApi;
        this.activity = activity;
    }

    @Override
    public void getSalesAgentData() {
        salesAgentApi.getDataForSalesAgent().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SalesAgentModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SalesAgentModel salesAgentModel) {
                // Runs on the main thread once for each emitted model. onError and onCompleted
                // have empty bodies, so when the request fails the activity receives no call at
                // all.
                activity.setSalesAgent(salesAgentModel);
            }
        });
    }
}
