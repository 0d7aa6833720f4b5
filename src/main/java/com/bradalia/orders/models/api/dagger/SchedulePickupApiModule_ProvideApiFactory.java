/*
 * Dagger factory for ScheduleApi. Each get() fetches an ElApiFactory from its provider and
 * delegates to SchedulePickupApiModule.provideApi, so every call yields a new VolleyScheduleApi.
 */
package com.bradalia.orders.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.orders.models.api.ScheduleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulePickupApiModule_ProvideApiFactory implements Factory<ScheduleApi> {
  private final SchedulePickupApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public SchedulePickupApiModule_ProvideApiFactory(
      SchedulePickupApiModule module,
      Provider<ElApiFactory> factoryProvider) {
    // Checked only with JVM assertions enabled; without them a null is kept and fails on the first
    // get().
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ScheduleApi get() {
    // A null from provideApi becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, returned as Factory<ScheduleApi>.
   */
  public static Factory<ScheduleApi> create(
      SchedulePickupApiModule module,
      Provider<ElApiFactory> factoryProvider) {
    return new SchedulePickupApiModule_ProvideApiFactory(module, factoryProvider);
  }
}
