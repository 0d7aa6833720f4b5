/*
 * Supplies SalesAgentApi to Dagger by calling the module's provider method with the ElApiFactory
 * taken from the injected Provider.
 */
package com.bradalia.salesagent.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SalesAgentApiModule_ProvideVolleyProfileApiFactory implements Factory<SalesAgentApi> {
  private final SalesAgentApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public SalesAgentApiModule_ProvideVolleyProfileApiFactory(SalesAgentApiModule module, Provider<ElApiFactory> factoryProvider) {  
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SalesAgentApi get() {  
    // Every get() calls the module again, so nothing is cached here. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVolleyProfileApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SalesAgentApi> create(SalesAgentApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new SalesAgentApiModule_ProvideVolleyProfileApiFactory(module, factoryProvider);
  }
}
