/*
 * Dagger factory that builds a BrandItemsProvider on each get() call. It pulls an ElApiFactory, a
 * string cache store and a PreferenceHandler from their providers and passes them to
 * SellApiModule.provideBrandItemsProvider.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.BrandItemsProvider;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellApiModule_ProvideBrandItemsProviderFactory implements Factory<BrandItemsProvider> {

    /**
     * Supplies the useCache flag along with the provider method itself.
     */
    private final SellApiModule module;

    private final Provider<ElApiFactory> factoryProvider;

    /**
     * Source of the string cache store shared with the other item providers built by the same
     * module.
     */
    private final Provider<CacheStore<String>> cacheStoreProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public SellApiModule_ProvideBrandItemsProviderFactory(SellApiModule module,
                                                          Provider<ElApiFactory> factoryProvider,
                                                          Provider<CacheStore<String>> cacheStoreProvider,
                                                          Provider<PreferenceHandler> preferenceHandlerProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    @Override
    public BrandItemsProvider get() {
        // All three providers are asked again on every call, so repeated get() calls build
        // separate BrandItemsProvider objects. A null from the module throws NullPointerException
        // with this message.
        return Preconditions.checkNotNull(
                module.provideBrandItemsProvider(factoryProvider.get(), cacheStoreProvider.get(), preferenceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, taking the same four arguments.
     */
    public static Factory<BrandItemsProvider> create(SellApiModule module,
                                                     Provider<ElApiFactory> factoryProvider,
                                                     Provider<CacheStore<String>> cacheStoreProvider,
                                                     Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new SellApiModule_ProvideBrandItemsProviderFactory(module, factoryProvider, cacheStoreProvider, preferenceHandlerProvider);
    }
}
