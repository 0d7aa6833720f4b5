/*
 * Dagger factory that builds a PinCodeApiProvider on each get call: it asks the factory provider
 * for an ElApiFactory and passes it to the module's provide method, which returns a new instance
 * every time. If the module returns null, get fails with a NullPointerException that carries the
 * given message. create is the static way to build this factory.
 */
package com.bradalia.misc.pincode_verification.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinCodeApiModule_ProvidePinCodeApiProvidesFactory implements Factory<PinCodeApiProvider> {
  private final PinCodeApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public PinCodeApiModule_ProvidePinCodeApiProvidesFactory(
      PinCodeApiModule module, Provider<ElApiFactory> factoryProvider) {  
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PinCodeApiProvider get() {  
    return Preconditions.checkNotNull(
        module.providePinCodeApiProvides(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PinCodeApiProvider> create(
      PinCodeApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new PinCodeApiModule_ProvidePinCodeApiProvidesFactory(module, factoryProvider);
  }
}
