package com.bradalia;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BradaliaModule_ProvideApplicationFactory implements Factory<Application> {
  private final BradaliaModule module;

  public BradaliaModule_ProvideApplicationFactory(BradaliaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(BradaliaModule module) {
    return new BradaliaModule_ProvideApplicationFactory(module);
  }
}
