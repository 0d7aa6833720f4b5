/*
 * Adapts provideRxAndroidSchedulersHook to Factory: each get() calls the module and throws a
 * NullPointerException if it returns null, keeping no instance of its own.
 */
package com.bradalia.base.dagger;

import com.bradalia.base.utils.RxSchedulersHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxSchedulerModule_ProvideRxAndroidSchedulersHookFactory implements Factory<RxSchedulersHook> {
  private final RxSchedulerModule module;

  public RxSchedulerModule_ProvideRxAndroidSchedulersHookFactory(RxSchedulerModule module) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public RxSchedulersHook get() {
    return Preconditions.checkNotNull(
        module.provideRxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxSchedulersHook> create(RxSchedulerModule module) {
    return new RxSchedulerModule_ProvideRxAndroidSchedulersHookFactory(module);
  }
}
