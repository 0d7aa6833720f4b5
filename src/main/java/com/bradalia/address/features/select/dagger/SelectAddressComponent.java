package com.bradalia.address.features.select.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.address.features.select.SelectAddressFragment;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.base.scopes.FragmentScope;

import dagger.Component;

/**
 * Injects the select-address fragment. BradaliaComponent must supply the API factory, scheduler hook
 * and network utils.
 */
@FragmentScope
@Component (dependencies = BradaliaComponent.class, modules = {SelectAddressViewModule.class, AddressApiModule.class})
public interface SelectAddressComponent {

    void inject(SelectAddressFragment fragment);
}
