/*
 * Dagger module that binds CartApi to a VolleyCartApi built around the injected ElApiFactory.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.checkout.models.api.VolleyCartApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CartApiModule {

    public CartApiModule () {

    }

    @Provides
    public CartApi provideVolleyCartApi (ElApiFactory apiFactory) {
        return new VolleyCartApi(apiFactory);
    }
}
