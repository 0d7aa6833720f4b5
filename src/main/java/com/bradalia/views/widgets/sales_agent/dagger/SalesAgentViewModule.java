package com.bradalia.views.widgets.sales_agent.dagger;

import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;
import com.bradalia.views.widgets.sales_agent.SalesAgentPresenter;
import com.bradalia.views.widgets.sales_agent.SalesAgentPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class SalesAgentViewModule {

    private final CollectionShareActivity activity;

    public SalesAgentViewModule(CollectionShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new presenter that reports to the activity given at construction.
     */
    @Provides
    public SalesAgentPresenter providePresenter(SalesAgentApi salesAgentApi) {
        return new SalesAgentPresenterImpl(salesAgentApi, activity);
    }
}
