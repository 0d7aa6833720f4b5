package com.bradalia.checkout.features.order_success.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.checkout.features.order_success.OrderSuccessActivity;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;

import dagger.Component;

/**
 * Component to inject {@link OrderSuccessActivity}.
 */

@ActivityScope
@Component(dependencies = BradaliaComponent.class , modules = {OrderSucessModule.class, OrdersApiModule.class})
public interface OrderSucessComponent {

    // The only injection target. The builder must be given BradaliaComponent, OrderSucessModule and
    // OrdersApiModule first.
    void inject(OrderSuccessActivity orderSuccessActivity);
}
