/*
 * Supplies a CartApi to the dependency graph: each get() pulls an ElApiFactory from
 * factoryProvider and hands it to CartApiModule.provideVolleyCartApi, so every get() builds a new
 * instance.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartApiModule_ProvideVolleyCartApiFactory implements Factory<CartApi> {
  private final CartApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public CartApiModule_ProvideVolleyCartApiFactory(
      CartApiModule module, Provider<ElApiFactory> factoryProvider) {
    // Java asserts run only when assertions are enabled, so a null argument may otherwise be
    // stored unchecked.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CartApi get() {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.provideVolleyCartApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartApi> create(
      CartApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new CartApiModule_ProvideVolleyCartApiFactory(module, factoryProvider);
  }
}
