/*
 * Dagger factory that produces a HomeFeedProvider2 on demand by delegating to
 * HomeFeedProvider2Module. It holds the module and a Provider of ElApiFactory, and it resolves the
 * factory only when get is called.
 */
package com.bradalia.home.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.home.models.api.HomeFeedProvider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFeedProvider2Module_ProviderFeedProviderFactory  implements Factory<HomeFeedProvider2> {

    private final HomeFeedProvider2Module module;
    private final Provider<ElApiFactory> factoryProvider;

    public HomeFeedProvider2Module_ProviderFeedProviderFactory(HomeFeedProvider2Module module, Provider<ElApiFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }
    @Override
    public HomeFeedProvider2 get() {
        // Fetches the ElApiFactory again on each get call. If the module method returns null,
        // checkNotNull throws NullPointerException with the given message.
        return Preconditions.checkNotNull(module.providerFeedProvider(factoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that builds the factory from the same module and provider.
     */
    public static Factory<HomeFeedProvider2> create(HomeFeedProvider2Module module, Provider<ElApiFactory> factoryProvider) {
        return new HomeFeedProvider2Module_ProviderFeedProviderFactory(module, factoryProvider);
    }
}
