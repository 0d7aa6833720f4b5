package com.bradalia.checkout.features.cart.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.checkout.features.cart.CartFragment;
import com.bradalia.checkout.models.api.dagger.CartApiModule;

import dagger.Component;

/**
 * Lives for one fragment; BradaliaComponent must supply the API factory, schedulers hook and network
 * utils.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class,
        modules = {CartViewModule.class, CartApiModule.class})
public interface CartComponent {
    void inject(CartFragment fragment);
}
