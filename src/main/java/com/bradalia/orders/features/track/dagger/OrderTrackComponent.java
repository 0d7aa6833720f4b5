package com.bradalia.orders.features.track.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;

import dagger.Component;

/**
 * Activity-scoped. It depends on BradaliaComponent for shared objects and adds the presenter and
 * orders API modules.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {OrderTrackViewModule.class, OrdersApiModule.class})
public interface OrderTrackComponent {
    public void inject(OrderTrackActivity orderTrackActivity);
}
