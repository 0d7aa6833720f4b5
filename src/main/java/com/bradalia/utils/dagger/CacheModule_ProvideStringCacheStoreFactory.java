/*
 * Dagger factory that resolves the Application and calls CacheModule.provideStringCacheStore on
 * every get, adding no caching of its own.
 */
package com.bradalia.utils.dagger;

import android.app.Application;

import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideStringCacheStoreFactory implements Factory<CacheStore<String>> {
  private final CacheModule module;
  private final Provider<Application> appProvider;

  public CacheModule_ProvideStringCacheStoreFactory(
      CacheModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public CacheStore<String> get() {
    // getDefaultStore returns null when the cache cannot be opened; checkNotNull then throws a
    // NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideStringCacheStore(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheStore<String>> create(
      CacheModule module, Provider<Application> appProvider) {
    return new CacheModule_ProvideStringCacheStoreFactory(module, appProvider);
  }
}
