/*
 * Wraps LooksApiModule.providesLooksApi as a Factory. It resolves the ElApiFactory from its
 * provider on every get() and passes it to the module.
 */
package com.bradalia.looks.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.looks.models.api.LooksApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LooksApiModule_ProvidesLooksApiFactory implements Factory<LooksApi> {
  private final LooksApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public LooksApiModule_ProvidesLooksApiFactory(
      LooksApiModule module, Provider<ElApiFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call asks the module again, and the module builds a new LooksApiImpl, so instances are
   * not shared between calls. A null result fails with the message below.
   */
  @Override
  public LooksApi get() {  
    return Preconditions.checkNotNull(
        module.providesLooksApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LooksApi> create(
      LooksApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new LooksApiModule_ProvidesLooksApiFactory(module, factoryProvider);
  }
}
