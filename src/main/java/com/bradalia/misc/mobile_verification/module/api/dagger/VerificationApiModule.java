/*
 * Dagger module that binds VerificationApi to a VolleyVerificationApi built from whatever
 * ElApiFactory the object graph supplies.
 */
package com.bradalia.misc.mobile_verification.module.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.VolleyVerificationApi;

import dagger.Module;
import dagger.Provides;

@Module
public class VerificationApiModule {

    @Provides
    public VerificationApi provideApi(ElApiFactory factory) {
        return new VolleyVerificationApi(factory);
    }
}
