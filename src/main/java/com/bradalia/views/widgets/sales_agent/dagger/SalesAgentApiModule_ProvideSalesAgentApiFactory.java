package com.bradalia.views.widgets.sales_agent.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() calls the module again and returns a new SalesAgentApi.
 */
public final class SalesAgentApiModule_ProvideSalesAgentApiFactory implements Factory<SalesAgentApi> {
  private final SalesAgentApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public SalesAgentApiModule_ProvideSalesAgentApiFactory(SalesAgentApiModule module, Provider<ElApiFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SalesAgentApi get() {
    return Preconditions.checkNotNull(
        module.provideSalesAgentApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SalesAgentApi> create(SalesAgentApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new SalesAgentApiModule_ProvideSalesAgentApiFactory(module, factoryProvider);
  }
}
