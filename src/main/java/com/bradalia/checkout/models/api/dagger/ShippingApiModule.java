/*
 * Dagger module that binds ShippingApi to a VolleyShippingApi wrapping the injected ElApiFactory.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.ShippingApi;
import com.bradalia.checkout.models.api.VolleyShippingApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ShippingApiModule {

    public ShippingApiModule () {

    }

    @Provides
    public ShippingApi provideVolleyShippingApi (ElApiFactory apiFactory) {
        return new VolleyShippingApi(apiFactory);
    }
}
