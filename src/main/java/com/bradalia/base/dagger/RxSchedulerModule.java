/*
 * Supplies one RxSchedulersHook per singleton component, created with its no-argument constructor
 * and needing no other bindings.
 */
package com.bradalia.base.dagger;

import com.bradalia.base.utils.RxSchedulersHook;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class RxSchedulerModule {

    @Provides
    @Singleton
    public RxSchedulersHook provideRxAndroidSchedulersHook() {
        return new RxSchedulersHook();
    }

}
