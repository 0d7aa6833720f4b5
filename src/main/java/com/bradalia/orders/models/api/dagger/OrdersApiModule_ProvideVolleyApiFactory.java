/*
 * Dagger factory for OrdersApi. Each get() pulls an ElApiFactory from its provider and passes it
 * to OrdersApiModule.provideVolleyApi. Nothing is cached, and that module method constructs a new
 * VolleyOrdersApi each time, so every call returns a fresh instance.
 */
package com.bradalia.orders.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrdersApiModule_ProvideVolleyApiFactory implements Factory<OrdersApi> {
  private final OrdersApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public OrdersApiModule_ProvideVolleyApiFactory(
      OrdersApiModule module,
      Provider<ElApiFactory> factoryProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public OrdersApi get() {
    // A null from the module method raises NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideVolleyApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, but returns the result typed as Factory<OrdersApi>.
   */
  public static Factory<OrdersApi> create(
      OrdersApiModule module,
      Provider<ElApiFactory> factoryProvider) {
    return new OrdersApiModule_ProvideVolleyApiFactory(module, factoryProvider);
  }
}
