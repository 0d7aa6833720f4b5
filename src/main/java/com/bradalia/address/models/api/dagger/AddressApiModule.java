/*
 * Dagger module that supplies the address API: each request for an AddressApi gets a new
 * VolleyAddressApi built around the injected ElApiFactory.
 */
package com.bradalia.address.models.api.dagger;

import android.support.annotation.NonNull;

import com.bradalia.address.models.api.AddressApi;
import com.bradalia.address.models.api.VolleyAddressApi;
import com.bradalia.base.api.ElApiFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressApiModule {

    @Provides @NonNull
    public AddressApi provideVolleyAddressApi(ElApiFactory factory) {
        return new VolleyAddressApi(factory);
    }
}
