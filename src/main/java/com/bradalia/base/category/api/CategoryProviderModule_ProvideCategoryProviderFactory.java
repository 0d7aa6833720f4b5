/*
 * Adapts CategoryProviderModule.provideCategoryProvider to the Factory interface. Each get() pulls
 * the current values from the three providers, calls the module method and rejects a null result.
 * It keeps no instance, so every get() builds a new CategoryProvider and queries its providers
 * again.
 */
package com.bradalia.base.category.api;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryProviderModule_ProvideCategoryProviderFactory implements Factory<CategoryProvider> {
  private final CategoryProviderModule module;
  private final Provider<ElApiFactory> factoryProvider;
  private final Provider<CacheStore<String>> cacheStoreProvider;
  private final Provider<PreferenceHandler> preferencesProvider;

  public CategoryProviderModule_ProvideCategoryProviderFactory(CategoryProviderModule module, Provider<ElApiFactory> factoryProvider, Provider<CacheStore<String>> cacheStoreProvider, Provider<PreferenceHandler> preferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // shows up later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CategoryProvider get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideCategoryProvider(factoryProvider.get(), cacheStoreProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used when wiring a component; it does the same as calling the constructor.
   */
  public static Factory<CategoryProvider> create(CategoryProviderModule module, Provider<ElApiFactory> factoryProvider, Provider<CacheStore<String>> cacheStoreProvider, Provider<PreferenceHandler> preferencesProvider) {
    return new CategoryProviderModule_ProvideCategoryProviderFactory(module, factoryProvider, cacheStoreProvider, preferencesProvider);
  }
}
