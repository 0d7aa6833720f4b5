/*
 * Dagger module that supplies ScheduleApi by wrapping the injected ElApiFactory in a new
 * VolleyScheduleApi on each provision.
 */
package com.bradalia.orders.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.orders.models.api.ScheduleApi;
import com.bradalia.orders.models.api.VolleyScheduleApi;

import dagger.Module;
import dagger.Provides;

@Module
public class SchedulePickupApiModule {

    @Provides
    public ScheduleApi provideApi(ElApiFactory apiFactory) {
        return new VolleyScheduleApi(apiFactory);
    }
}
