/*
 * Dagger factory that returns the brand autocomplete source by passing the ElApiFactory from its
 * provider to SellApiModule.provideBrandApi on each get() call.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.models.BrandItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellApiModule_ProvideBrandApiFactory implements Factory<AutoCompleteProvider<BrandItem>> {

    private final SellApiModule module;

    private final Provider<ElApiFactory> factoryProvider;

    public SellApiModule_ProvideBrandApiFactory(SellApiModule module,
                                                Provider<ElApiFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public AutoCompleteProvider<BrandItem> get() {
        // Throws NullPointerException with this message if the module returns null. The module's
        // shown code always returns a new VolleyBrandApi, so each get() yields a distinct object.
        return Preconditions.checkNotNull(
                module.provideBrandApi(factoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor.
     */
    public static Factory<AutoCompleteProvider<BrandItem>> create(SellApiModule module,
                                                                  Provider<ElApiFactory> factoryProvider) {
        return new SellApiModule_ProvideBrandApiFactory(module, factoryProvider);
    }
}
