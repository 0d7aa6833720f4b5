/*
 * Binds ApiActionDeeplink to VolleyActionDeeplink; each call builds a new instance around the
 * ElApiFactory supplied by the graph.
 */
package com.bradalia.actiondeeplink.api.dagger;

import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.api.VolleyActionDeeplink;
import com.bradalia.base.api.ElApiFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class ApiActionDeeplinkModule {

    @Provides
    public ApiActionDeeplink provideApiActionDeeplink(ElApiFactory factory) {
        return new VolleyActionDeeplink(factory);
    }

}
