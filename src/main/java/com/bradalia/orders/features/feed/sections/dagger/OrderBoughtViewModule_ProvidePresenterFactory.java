/*
 * Adapts OrderBoughtViewModule.providePresenter to a Factory. It keeps the module and four
 * providers, and get() pulls one value from each provider and passes them in the method's
 * parameter order, refusing a null result. create() only forwards to the constructor.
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

public final class OrderBoughtViewModule_ProvidePresenterFactory
    implements Factory<OrderBoughtPresenter> {
  private final OrderBoughtViewModule module;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  public OrderBoughtViewModule_ProvidePresenterFactory(
      OrderBoughtViewModule module,
      Provider<OrdersApi> ordersApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // These asserts fire only with assertions enabled. Without them, a null provider is stored and
    // fails later with NullPointerException inside get().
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
    // All four providers are queried on every call and nothing is kept between calls. A null
    // presenter from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            ordersApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor's rules apply unchanged, since this only delegates to it.
   */
  public static Factory<OrderBoughtPresenter> create(
      OrderBoughtViewModule module,
      Provider<OrdersApi> ordersApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new OrderBoughtViewModule_ProvidePresenterFactory(
        module,
        ordersApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventLoggerProvider);
  }
}
