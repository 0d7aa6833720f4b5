/*
 * Adapts SchedulePickupViewModule.providePresenter to a Factory. It holds the module and one
 * provider per parameter, and on each get it fetches every dependency and hands them to the module
 * in parameter order.
 */
package com.bradalia.orders.features.schedule_pickup.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.schedule_pickup.presenters.SchedulePickupPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.ScheduleApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulePickupViewModule_ProvidePresenterFactory
    implements Factory<SchedulePickupPresenter> {
  private final SchedulePickupViewModule module;

  private final Provider<ScheduleApi> scheduleApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<OrdersApi> ordersApiProvider;

  public SchedulePickupViewModule_ProvidePresenterFactory(
      SchedulePickupViewModule module,
      Provider<ScheduleApi> scheduleApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<OrdersApi> ordersApiProvider) {
    // These null checks are asserts, so they run only when assertions are enabled; with them off,
    // a null provider is stored and fails later inside get.
    assert module != null;
    this.module = module;
    assert scheduleApiProvider != null;
    this.scheduleApiProvider = scheduleApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert ordersApiProvider != null;
    this.ordersApiProvider = ordersApiProvider;
  }

  /**
   * Dependencies are resolved only when get is called, not when the factory is built. The argument
   * order must track providePresenter's parameter list exactly, since ScheduleApi through
   * OrdersApi are passed by position.
   */
  @Override
  public SchedulePickupPresenter get() {
    // A null presenter from the module is turned into an exception with the message below rather
    // than handed to the injector.
    return Preconditions.checkNotNull(
        module.providePresenter(scheduleApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventLoggerProvider.get(),
            preferenceHandlerProvider.get(),
            ordersApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the generated component; it only forwards to the constructor, so
   * the same assertion rules apply.
   */
  public static Factory<SchedulePickupPresenter> create(
      SchedulePickupViewModule module,
      Provider<ScheduleApi> scheduleApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<OrdersApi> ordersApiProvider) {
    return new SchedulePickupViewModule_ProvidePresenterFactory(module, scheduleApiProvider,
            rxSchedulersHookProvider, networkUtilsProvider,
            eventLoggerProvider, preferenceHandlerProvider, ordersApiProvider);
  }
}
