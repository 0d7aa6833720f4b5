/*
 * Supplies a CheckoutApi to the graph: each get() fetches an ElApiFactory from factoryProvider and
 * passes it to CheckoutApiModule.provideVolleyApi, which constructs a fresh VolleyCheckoutApi.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.CheckoutApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckoutApiModule_ProvideVolleyApiFactory implements Factory<CheckoutApi> {
  private final CheckoutApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public CheckoutApiModule_ProvideVolleyApiFactory(
      CheckoutApiModule module, Provider<ElApiFactory> factoryProvider) {
    // These asserts check anything only when the JVM runs with assertions enabled; otherwise null
    // arguments are stored unchecked.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CheckoutApi get() {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideVolleyApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckoutApi> create(
      CheckoutApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new CheckoutApiModule_ProvideVolleyApiFactory(module, factoryProvider);
  }
}
