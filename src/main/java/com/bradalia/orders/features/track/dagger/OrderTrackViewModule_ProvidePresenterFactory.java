/*
 * Supplies an OrderTrackPresenter on demand by pulling one value from each of three providers and
 * handing them to the module's providePresenter. Nothing is cached: every get call repeats the
 * lookups and the module call. A null result from the module fails at once with
 * NullPointerException.
 */
package com.bradalia.orders.features.track.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.track.presenters.OrderTrackPresenter;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderTrackViewModule_ProvidePresenterFactory implements Factory<OrderTrackPresenter> {
  private final OrderTrackViewModule module;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public OrderTrackViewModule_ProvidePresenterFactory(
      OrderTrackViewModule module, Provider<OrdersApi> ordersApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {
    // These checks run only with assertions enabled; otherwise a null provider surfaces at the
    // first get.
    assert module != null;
    this.module = module;
    assert ordersApiProvider != null;
    this.ordersApiProvider = ordersApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public OrderTrackPresenter get() {
    // Java evaluates arguments left to right, so the OrdersApi is fetched before the schedulers
    // hook and network utils, and a failure in one stops the later lookups.
    return Preconditions.checkNotNull(
        module.providePresenter(ordersApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, used by the component when wiring its providers.
   */
  public static Factory<OrderTrackPresenter> create(
      OrderTrackViewModule module, Provider<OrdersApi> ordersApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new OrderTrackViewModule_ProvidePresenterFactory(module, ordersApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
