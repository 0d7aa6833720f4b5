package com.bradalia.orders.features.schedule_pickup.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.SchedulePickupApiModule;

import dagger.Component;

/**
 * Activity scoped. BradaliaComponent supplies the shared services that none of the listed modules
 * provide: API factory, schedulers, network, logging and preferences.
 */
@ActivityScope
@Component(
  modules = { SchedulePickupViewModule.class, SchedulePickupApiModule.class, OrdersApiModule.class},
  dependencies = { BradaliaComponent.class}
)
public interface SchedulePickupComponent {
    void inject(SchedulePickupActivity activity);
}
