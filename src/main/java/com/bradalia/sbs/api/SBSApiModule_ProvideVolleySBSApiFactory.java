/*
 * Dagger factory that builds an SBSApi on each get() by taking an ElApiFactory from its provider
 * and passing it to SBSApiModule.provideVolleySBSApi.
 */
package com.bradalia.sbs.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SBSApiModule_ProvideVolleySBSApiFactory implements Factory<SBSApi> {
  private final SBSApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public SBSApiModule_ProvideVolleySBSApiFactory(SBSApiModule module, Provider<ElApiFactory> factoryProvider) {  
    // These asserts run only when Java assertions are enabled, so otherwise a null argument is
    // stored as is.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SBSApi get() {  
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead of returning it.
    return Preconditions.checkNotNull(
        module.provideVolleySBSApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SBSApi> create(SBSApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new SBSApiModule_ProvideVolleySBSApiFactory(module, factoryProvider);
  }
}
