/*
 * Dagger factory that builds the size item provider on each get() call. It takes an ElApiFactory,
 * a string cache store and a PreferenceHandler from their providers and passes them to
 * SellApiModule.provideSizeItemsProvider.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellApiModule_ProvideSizeItemsProviderFactory implements Factory<DetailsItemApiProvider<SizeItem>> {

    /**
     * Provides the useCache flag given to every SizeItemsProvider this factory produces.
     */
    private final SellApiModule module;

    private final Provider<ElApiFactory> factoryProvider;

    /**
     * Source of the string cache store handed to the size provider.
     */
    private final Provider<CacheStore<String>> cacheStoreProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public SellApiModule_ProvideSizeItemsProviderFactory(SellApiModule module,
                                                         Provider<ElApiFactory> factoryProvider,
                                                         Provider<CacheStore<String>> cacheStoreProvider,
                                                         Provider<PreferenceHandler> preferenceHandlerProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    @Override
    public DetailsItemApiProvider<SizeItem> get() {
        // Every call re-queries the three providers in argument order and asks the module for a
        // new SizeItemsProvider. A null result throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideSizeItemsProvider(factoryProvider.get(), cacheStoreProvider.get(), preferenceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creator with the same parameters as the constructor, for code that builds the graph
     * from providers.
     */
    public static Factory<DetailsItemApiProvider<SizeItem>> create(SellApiModule module,
                                                                   Provider<ElApiFactory> factoryProvider,
                                                                   Provider<CacheStore<String>> cacheStoreProvider,
                                                                   Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new SellApiModule_ProvideSizeItemsProviderFactory(module, factoryProvider, cacheStoreProvider, preferenceHandlerProvider);
    }
}
