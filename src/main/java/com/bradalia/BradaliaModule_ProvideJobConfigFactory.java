/*
 * Exposes BradaliaModule.provideJobConfig as a Provider. get calls the module on each invocation
 * and turns a null result into a NullPointerException from Preconditions.checkNotNull.
 */
package com.bradalia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BradaliaModule_ProvideJobConfigFactory
    implements Factory<BradaliaJobConfig> {
  private final BradaliaModule module;

  public BradaliaModule_ProvideJobConfigFactory(BradaliaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BradaliaJobConfig get() {
    return Preconditions.checkNotNull(
        module.provideJobConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BradaliaJobConfig> create(BradaliaModule module) {
    return new BradaliaModule_ProvideJobConfigFactory(module);
  }
}
