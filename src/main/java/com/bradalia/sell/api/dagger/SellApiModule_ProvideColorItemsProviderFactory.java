/*
 * Dagger factory that creates the color item provider on each get() call. It fetches an
 * ElApiFactory, a string cache store and a PreferenceHandler from their providers and forwards
 * them to SellApiModule.provideColorItemsProvider.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellApiModule_ProvideColorItemsProviderFactory implements Factory<DetailsItemApiProvider<ColorItem>> {

    /**
     * Holds the useCache setting applied to each ColorItemsProvider built here.
     */
    private final SellApiModule module;

    private final Provider<ElApiFactory> factoryProvider;

    /**
     * Yields the string cache store the color provider reads and writes through.
     */
    private final Provider<CacheStore<String>> cacheStoreProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public SellApiModule_ProvideColorItemsProviderFactory(SellApiModule module,
                                                          Provider<ElApiFactory> factoryProvider,
                                                          Provider<CacheStore<String>> cacheStoreProvider,
                                                          Provider<PreferenceHandler> preferenceHandlerProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    @Override
    public DetailsItemApiProvider<ColorItem> get() {
        // Providers are queried freshly on each call, request factory first, and the module builds
        // a new ColorItemsProvider every time. A null result raises NullPointerException with the
        // message shown.
        return Preconditions.checkNotNull(
                module.provideColorItemsProvider(factoryProvider.get(), cacheStoreProvider.get(), preferenceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory method mirroring the constructor's argument list.
     */
    public static Factory<DetailsItemApiProvider<ColorItem>> create(SellApiModule module,
                                                                    Provider<ElApiFactory> factoryProvider,
                                                                    Provider<CacheStore<String>> cacheStoreProvider,
                                                                    Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new SellApiModule_ProvideColorItemsProviderFactory(module, factoryProvider, cacheStoreProvider, preferenceHandlerProvider);
    }
}
