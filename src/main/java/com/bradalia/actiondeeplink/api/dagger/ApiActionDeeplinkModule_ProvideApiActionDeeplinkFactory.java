/*
 * Turns the module's provider method into a Factory. Each get() fetches an ElApiFactory from its
 * provider and calls provideApiActionDeeplink, so every call yields a fresh object and nothing is
 * cached.
 */
package com.bradalia.actiondeeplink.api.dagger;

import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory implements Factory<ApiActionDeeplink> {
  private final ApiActionDeeplinkModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory(ApiActionDeeplinkModule module, Provider<ElApiFactory> factoryProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null is stored and
    // fails later in get().
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ApiActionDeeplink get() {  
    return Preconditions.checkNotNull(
        module.provideApiActionDeeplink(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiActionDeeplink> create(ApiActionDeeplinkModule module, Provider<ElApiFactory> factoryProvider) {  
    return new ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory(module, factoryProvider);
  }
}
