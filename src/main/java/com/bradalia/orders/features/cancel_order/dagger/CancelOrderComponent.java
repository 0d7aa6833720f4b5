/*
 * Declares the cancel-order screen's injector. Four modules supply the presenter and its order,
 * image and file helpers, and the remaining objects come from the parent component. Calling inject
 * fills a CancelOrderActivity's fields.
 */
package com.bradalia.orders.features.cancel_order.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.utils.dagger.FileProviderModule;

import dagger.Component;

/**
 * Gets its presenter's dependencies from BradaliaComponent, so an BradaliaComponent must be supplied
 * when building.
 */
@ActivityScope
@Component (modules = {
        CancelOrderModule.class,
        OrdersApiModule.class,
        ImageApiModule.class,
        FileProviderModule.class
}, dependencies = BradaliaComponent.class)
public interface CancelOrderComponent {
    void inject (CancelOrderActivity cancelOrderActivity);
}
