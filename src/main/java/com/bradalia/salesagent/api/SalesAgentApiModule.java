/*
 * Dagger module that binds SalesAgentApi to a VolleySalesAgentProvider built from the injected
 * ElApiFactory.
 */
package com.bradalia.salesagent.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.Provides;

@dagger.Module
public class SalesAgentApiModule {

    public SalesAgentApiModule() {
    }

    @Provides
    public SalesAgentApi provideVolleyProfileApi(ElApiFactory factory) {
        return new VolleySalesAgentProvider(factory);
    }
}
