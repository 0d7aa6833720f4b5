/*
 * Dagger module that binds SearchApi to a VolleySearchApi built from the injected ElApiFactory and
 * PreferenceHandler.
 */
package com.bradalia.search.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.search.models.api.VolleySearchApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class SearchApiModule {



    @Provides
    public SearchApi provideVolleySearchApi(ElApiFactory factory, PreferenceHandler preferenceHandler) {
        return new VolleySearchApi(factory, preferenceHandler);
    }



}
