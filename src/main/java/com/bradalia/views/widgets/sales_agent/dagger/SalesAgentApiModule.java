package com.bradalia.views.widgets.sales_agent.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;
import com.bradalia.views.widgets.sales_agent.SalesAgentApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class SalesAgentApiModule {

    public SalesAgentApiModule() {
    }

    /**
     * Unscoped, so each injection gets a new SalesAgentApiImpl around the given factory.
     */
    @Provides
    public SalesAgentApi provideSalesAgentApi(ElApiFactory factory) {
        return new SalesAgentApiImpl(factory);
    }
}
