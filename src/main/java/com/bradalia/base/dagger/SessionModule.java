/*
 * Binds PreferenceHandler to the value of PreferenceHandler.getInstance() and builds ELSession
 * objects from the application context.
 */
package com.bradalia.base.dagger;

import android.app.Application;

import com.bradalia.base.ELSession;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class SessionModule {

    public SessionModule () {

    }

    @Provides @Singleton
    public PreferenceHandler providePreferenceHandler(Application app) {
        return PreferenceHandler.getInstance();
    }

    /**
     * Has no scope annotation, so every injection gets a new ELSession.
     */
    @Provides
    public ELSession provideSession(Application app) {
        return new ELSession(app.getApplicationContext());
    }

}
