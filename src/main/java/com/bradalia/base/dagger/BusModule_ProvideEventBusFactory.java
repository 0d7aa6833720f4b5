package com.bradalia.base.dagger;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final BusModule module;

  public BusModule_ProvideEventBusFactory(BusModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(BusModule module) {
    return new BusModule_ProvideEventBusFactory(module);
  }
}
