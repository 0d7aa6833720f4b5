/*
 * Adapts OrderSoldViewModule.providePresenter to a Factory of OrderBoughtPresenter, the type that
 * method declares. It stores the module and four providers, and get() fetches one value from each
 * provider and passes them in parameter order, rejecting a null result. create() only calls the
 * constructor.
 */
package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderSoldViewModule_ProvidePresenterFactory
    implements Factory<OrderBoughtPresenter> {
  private final OrderSoldViewModule module;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  public OrderSoldViewModule_ProvidePresenterFactory(
      OrderSoldViewModule module,
      Provider<OrdersApi> ordersApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // Checked only when the JVM runs with assertions enabled. Otherwise a null provider is
    // accepted and fails with NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert ordersApiProvider != null;
    this.ordersApiProvider = ordersApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public OrderBoughtPresenter get() {
    // All four providers are asked for a value on every call, with no reuse between calls. A null
    // returned by the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(
            ordersApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Has the same requirements as the constructor, to which it simply delegates.
   */
  public static Factory<OrderBoughtPresenter> create(
      OrderSoldViewModule module,
      Provider<OrdersApi> ordersApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new OrderSoldViewModule_ProvidePresenterFactory(
        module,
        ordersApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventLoggerProvider);
  }
}
