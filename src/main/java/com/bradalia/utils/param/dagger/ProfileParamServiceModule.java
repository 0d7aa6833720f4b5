/*
 * Binds ParamApi to a VolleyParamApi built from the parent's ElApiFactory.
 */
package com.bradalia.utils.param.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.param.volley.ParamApi;
import com.bradalia.utils.param.volley.VolleyParamApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfileParamServiceModule {

    /**
     * Has no scope annotation, so every request for ParamApi creates a new instance.
     */
    @Provides
    public ParamApi provideApi(ElApiFactory factory, PreferenceHandler preferenceHandler) {
        return new VolleyParamApi(factory);
    }
}
