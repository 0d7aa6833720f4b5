package com.bradalia.checkout.features.shipping.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.checkout.features.shipping.ShippingFragment;
import com.bradalia.checkout.models.api.dagger.ShippingApiModule;

import dagger.Component;

/**
 * BradaliaComponent must expose the API factory, schedulers hook, network utils and preference
 * handler.
 */
@FragmentScope
@Component(modules = {ShippingViewModule.class, ShippingApiModule.class}, dependencies = BradaliaComponent.class)
public interface ShippingCompnent {
    void inject(ShippingFragment fragment);
}
