/*
 * Adapts SyncServiceModule.provideApi to the Provider interface: get resolves an ElApiFactory from
 * the supplied provider, passes it to the module and returns the result, throwing
 * NullPointerException if the module returns null.
 */
package com.bradalia.utils.syncService.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.syncService.volley.CollectionSyncApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncServiceModule_ProvideApiFactory implements Factory<CollectionSyncApi> {
  private final SyncServiceModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public SyncServiceModule_ProvideApiFactory(
      SyncServiceModule module, Provider<ElApiFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Nothing is cached, so every call builds a fresh CollectionSyncApi and asks factoryProvider
   * anew.
   */
  @Override
  public CollectionSyncApi get() {
    return Preconditions.checkNotNull(
        module.provideApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionSyncApi> create(
      SyncServiceModule module, Provider<ElApiFactory> factoryProvider) {
    return new SyncServiceModule_ProvideApiFactory(module, factoryProvider);
  }
}
