package com.bradalia.deeplink.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeeplinkModule_ProvideContextFactory implements Factory<Context> {
  private final DeeplinkModule module;

  public DeeplinkModule_ProvideContextFactory(DeeplinkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(DeeplinkModule module) {
    return new DeeplinkModule_ProvideContextFactory(module);
  }
}
