package com.bradalia;

import android.app.Application;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.ELSessionRegistrar;
import com.bradalia.analytics.event_logger.SessionRegistrar;
import com.bradalia.base.scopes.ApplicationScope;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the application component: the session registrar, which tracks the activities and
 * logs app opens.
 */
@Module
public class ApplicationModule {

    @Provides
    @ApplicationScope
    public SessionRegistrar provideSessionRegistrar(Application application, ELEventLogger eventLogger) {
        return new ELSessionRegistrar(application, eventLogger);
    }
}
