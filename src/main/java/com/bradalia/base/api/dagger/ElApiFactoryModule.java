/*
 * Dagger module that keeps the device id passed to its constructor and provides an ElApiFactory,
 * marked @Singleton, built from the injected PreferenceHandler and that id.
 */
package com.bradalia.base.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ElApiFactoryModule {

    private String deviceId;

    public ElApiFactoryModule(String deviceId) {
        this.deviceId = deviceId;
    }

    @Provides
    @Singleton
    public ElApiFactory provideApiFactory(PreferenceHandler preferenceHandler) {
        return new ElApiFactory(preferenceHandler, deviceId);
    }
}
