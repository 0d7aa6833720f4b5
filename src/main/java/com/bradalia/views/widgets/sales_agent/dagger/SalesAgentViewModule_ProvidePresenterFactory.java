package com.bradalia.views.widgets.sales_agent.dagger;

import com.bradalia.views.widgets.sales_agent.SalesAgentApi;
import com.bradalia.views.widgets.sales_agent.SalesAgentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * On every get(), this pulls a SalesAgentApi and passes it to the module's providePresenter.
 */
public final class SalesAgentViewModule_ProvidePresenterFactory implements Factory<SalesAgentPresenter> {
  private final SalesAgentViewModule module;
  private final Provider<SalesAgentApi> salesAgentApiProvider;

  public SalesAgentViewModule_ProvidePresenterFactory(SalesAgentViewModule module, Provider<SalesAgentApi> salesAgentApiProvider) {
    assert module != null;
    this.module = module;
    assert salesAgentApiProvider != null;
    this.salesAgentApiProvider = salesAgentApiProvider;
  }

  @Override
  public SalesAgentPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(salesAgentApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SalesAgentPresenter> create(SalesAgentViewModule module, Provider<SalesAgentApi> salesAgentApiProvider) {
    return new SalesAgentViewModule_ProvidePresenterFactory(module, salesAgentApiProvider);
  }
}
