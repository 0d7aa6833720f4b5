/*
 * Dagger factory that exposes AddressApiModule's provide method as a Factory. Each get() pulls an
 * ElApiFactory from its provider, passes it to the module, and rejects a null result.
 */
package com.bradalia.address.models.api.dagger;

import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressApiModule_ProvideVolleyAddressApiFactory implements Factory<AddressApi> {
  private final AddressApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public AddressApiModule_ProvideVolleyAddressApiFactory(AddressApiModule module, Provider<ElApiFactory> factoryProvider) {  
    // The asserts check arguments only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override 
  public AddressApi get() {  
    // Nothing is cached, so every call asks the provider again and calls the module again. A null
    // return fails here with the message below instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideVolleyAddressApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressApi> create(AddressApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new AddressApiModule_ProvideVolleyAddressApiFactory(module, factoryProvider);
  }
}
