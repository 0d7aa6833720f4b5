/*
 * Dagger module that binds FilterApi to a VolleyFilterApi built from the injected ElApiFactory and
 * PreferenceHandler.
 */
package com.bradalia.search.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.api.FilterApi;
import com.bradalia.search.models.api.VolleyFilterApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class FilterApiModule {

    @Provides
    public FilterApi provideFilterApi(ElApiFactory factory, PreferenceHandler preferenceHandler) {
        return new VolleyFilterApi(factory, preferenceHandler);
    }
}
