/*
 * Supplies the LooksApi binding for injection, building a new LooksApiImpl over the injected
 * ElApiFactory each time it is asked.
 */
package com.bradalia.looks.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.looks.models.api.LooksApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class LooksApiModule {

    @Provides
    public LooksApi providesLooksApi(ElApiFactory apiFactory) {
        return  new LooksApiImpl(apiFactory);
    }

}
