/*
 * Dagger module that supplies the pin code API provider as a new PinCodeApiProviderImpl built on
 * the injected ElApiFactory.
 */
package com.bradalia.misc.pincode_verification.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class PinCodeApiModule {

    @Provides
    public PinCodeApiProvider providePinCodeApiProvides(ElApiFactory factory){
        return new PinCodeApiProviderImpl(factory);
    }
}
