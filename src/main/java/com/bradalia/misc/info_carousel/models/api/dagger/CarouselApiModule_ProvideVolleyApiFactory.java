/*
 * Dagger factory that supplies CarouselApi by asking the module for an instance built from the
 * ElApiFactory provider. Its constructor only stores the module and the provider, and each call to
 * get runs the module method again.
 */
package com.bradalia.misc.info_carousel.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.misc.info_carousel.models.api.CarouselApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarouselApiModule_ProvideVolleyApiFactory implements Factory<CarouselApi> {

    private final CarouselApiModule module;
    private final Provider<ElApiFactory> factoryProvider;

    public CarouselApiModule_ProvideVolleyApiFactory(CarouselApiModule module, Provider<ElApiFactory> factoryProvider) {
        assert module != null;
        this.module = module;
        assert factoryProvider != null;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public CarouselApi get() {
        // The provider is resolved on every call, and a null result from the module fails at once
        // with the given message.
        return Preconditions.checkNotNull(module.provideVolleyApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that Dagger's component uses to wire this factory.
     */
    public static Factory<CarouselApi> create(CarouselApiModule module, Provider<ElApiFactory> factoryProvider) {
        return new CarouselApiModule_ProvideVolleyApiFactory(module, factoryProvider);
    }
}
