/*
 * Dagger module supplying a single AppLog per component, built from the application context.
 */
package com.bradalia.utils.dagger;

import android.app.Application;

import com.bradalia.utils.AppLog;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module @Singleton
public class LoggerModule {

    @Provides @Singleton
    public AppLog providerLogger(Application application) {
        return new AppLog(application.getApplicationContext());
    }
}
