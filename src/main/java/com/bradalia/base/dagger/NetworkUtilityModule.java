/*
 * Provides one NetworkUtils per singleton component, built from the application context rather
 * than from the Application object itself.
 */
package com.bradalia.base.dagger;

import android.app.Application;

import com.bradalia.base.utils.NetworkUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class NetworkUtilityModule {

    public NetworkUtilityModule() {

    }

    @Provides @Singleton
    public NetworkUtils providesNetworkUtils (Application app) {
        return new NetworkUtils(app.getApplicationContext());
    }
}
