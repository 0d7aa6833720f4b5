package com.bradalia.address.features.add.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.address.features.add.AddAddressFragment;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.location.dagger.GeoLocationModule;

import dagger.Component;

/**
 * Injects the add/edit address fragment: its presenter and the two location objects.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class,
        modules = {AddAddressViewModule.class, AddressApiModule.class, GeoLocationModule.class})
public interface AddAddressComponent {

    void inject(AddAddressFragment fragment);
}
