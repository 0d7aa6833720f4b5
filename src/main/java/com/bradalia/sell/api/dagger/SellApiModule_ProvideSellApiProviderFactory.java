/*
 * Dagger factory that returns a SellApi by passing the ElApiFactory from its provider to
 * SellApiModule.provideSellApiProvider on each get() call.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.SellApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellApiModule_ProvideSellApiProviderFactory implements Factory<SellApi> {

    private final SellApiModule module;

    private final Provider<ElApiFactory> factoryProvider;

    public SellApiModule_ProvideSellApiProviderFactory(SellApiModule module,
                                                       Provider<ElApiFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public SellApi get() {
        // The module's shown code builds a new VolleySellApi per call; a null return would throw
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSellApiProvider(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor.
     */
    public static Factory<SellApi> create(SellApiModule module, Provider<ElApiFactory> factoryProvider) {
        return new SellApiModule_ProvideSellApiProviderFactory(module, factoryProvider);
    }
}
