/*
 * Dagger factory that builds the condition item provider on each get() call. It pulls an
 * ElApiFactory, a string cache store and a PreferenceHandler from their providers and hands them
 * to SellApiModule.conditionItemProvider.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellApiModule_ConditionItemProviderFactory implements Factory<DetailsItemApiProvider<ConditionItem>> {
    /**
     * Carries the useCache flag that the built provider receives.
     */
    private final SellApiModule module;

    /**
     * Source of the request factory the built provider uses for its fetches.
     */
    private final Provider<ElApiFactory> factoryProvider;

    private final Provider<CacheStore<String>> cacheStoreProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public SellApiModule_ConditionItemProviderFactory(SellApiModule module,
                                                      Provider<ElApiFactory> factoryProvider,
                                                      Provider<CacheStore<String>> cacheStoreProvider,
                                                      Provider<PreferenceHandler> preferenceHandlerProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    @Override
    public DetailsItemApiProvider<ConditionItem> get() {
        // Each provider is queried on every call, in argument order, so whether instances are
        // shared depends on the providers passed in. A null result from the module throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.conditionItemProvider(factoryProvider.get(), cacheStoreProvider.get(), preferenceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, taking the same arguments in the same order.
     */
    public static Factory<DetailsItemApiProvider<ConditionItem>> create(SellApiModule module,
                                                                        Provider<ElApiFactory> factoryProvider,
                                                                        Provider<CacheStore<String>> cacheStoreProvider,
                                                                        Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new SellApiModule_ConditionItemProviderFactory(module, factoryProvider, cacheStoreProvider, preferenceHandlerProvider);
    }
}
