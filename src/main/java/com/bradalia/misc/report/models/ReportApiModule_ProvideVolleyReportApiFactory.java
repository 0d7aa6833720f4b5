/*
 * Adapts ReportApiModule.provideVolleyReportApi to Dagger's Factory interface; each get() takes
 * fresh values from the API-factory and string-cache providers and asks the module for a new
 * VolleyReportApi.
 */
package com.bradalia.misc.report.models;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportApiModule_ProvideVolleyReportApiFactory implements Factory<ReportApi> {
  private final ReportApiModule module;
  private final Provider<ElApiFactory> factoryProvider;
  private final Provider<CacheStore<String>> cacheStoreProvider;

  public ReportApiModule_ProvideVolleyReportApiFactory(ReportApiModule module, Provider<ElApiFactory> factoryProvider, Provider<CacheStore<String>> cacheStoreProvider) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
  }

  @Override
  public ReportApi get() {  
    // A null from the module becomes a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideVolleyReportApi(factoryProvider.get(), cacheStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerReportComponent to build the provider that the presenter factory depends on.
   */
  public static Factory<ReportApi> create(ReportApiModule module, Provider<ElApiFactory> factoryProvider, Provider<CacheStore<String>> cacheStoreProvider) {  
    return new ReportApiModule_ProvideVolleyReportApiFactory(module, factoryProvider, cacheStoreProvider);
  }
}
