/*
 * Supplies a ShippingApi to the graph. create() and the constructor only store the module and the
 * provider. Each get() fetches an ElApiFactory and calls
 * ShippingApiModule.provideVolleyShippingApi, yielding a new VolleyShippingApi every time.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.ShippingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShippingApiModule_ProvideVolleyShippingApiFactory
    implements Factory<ShippingApi> {
  private final ShippingApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public ShippingApiModule_ProvideVolleyShippingApiFactory(
      ShippingApiModule module, Provider<ElApiFactory> factoryProvider) {
    // Java asserts are skipped unless assertions are enabled, so null arguments are not reliably
    // rejected here.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ShippingApi get() {
    // A null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVolleyShippingApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShippingApi> create(
      ShippingApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new ShippingApiModule_ProvideVolleyShippingApiFactory(module, factoryProvider);
  }
}
