/*
 * Dagger module that binds PaymentApi to a VolleyPaymentApi wrapping the injected ElApiFactory.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.checkout.models.api.VolleyPaymentApi;

import dagger.Module;
import dagger.Provides;

@Module
public class PaymentApiModule {

    public PaymentApiModule () {}

    @Provides
    public PaymentApi provideVolleyPaymentApi (ElApiFactory apiFactory) {
        return new VolleyPaymentApi(apiFactory);
    }

}
