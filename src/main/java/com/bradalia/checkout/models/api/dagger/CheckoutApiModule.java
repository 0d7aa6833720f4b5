/*
 * Dagger module that binds CheckoutApi to a VolleyCheckoutApi wrapping the injected ElApiFactory.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.VolleyCheckoutApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckoutApiModule {

    public CheckoutApiModule () {

    }

    @Provides
    public CheckoutApi provideVolleyApi (ElApiFactory apiFactory) {
        return new VolleyCheckoutApi(apiFactory);
    }
}
