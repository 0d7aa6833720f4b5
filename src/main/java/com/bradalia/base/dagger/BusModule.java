/*
 * Exposes greenrobot's default EventBus instance as a singleton binding for injection.
 */
package com.bradalia.base.dagger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
@Singleton
public class BusModule {

    @Singleton
    @Provides
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

}
