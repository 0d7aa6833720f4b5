/*
 * Dagger factory for GroupsFeedApi, built the same way as the GroupsApi factory. Each get() takes
 * an ElApiFactory from the provider and passes it to provideVolleyGroupsFeedApi, so every call
 * yields a new VolleyGroupsFeedApi.
 */
package com.bradalia.groups.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.groups.models.api.GroupsFeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupsApiModule_ProvideVolleyGroupsFeedApiFactory
        implements Factory<GroupsFeedApi> {

    private final GroupsApiModule module;
    private final Provider<ElApiFactory> factoryProvider;

    public GroupsApiModule_ProvideVolleyGroupsFeedApiFactory(GroupsApiModule module,
                                                             Provider<ElApiFactory> factoryProvider) {
        // Like the GroupsApi factory, these null checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert factoryProvider != null;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public GroupsFeedApi get() {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideVolleyGroupsFeedApi(factoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GroupsFeedApi> create(GroupsApiModule module,
                                                Provider<ElApiFactory> factoryProvider) {
        return new GroupsApiModule_ProvideVolleyGroupsFeedApiFactory(module, factoryProvider);
    }
}
