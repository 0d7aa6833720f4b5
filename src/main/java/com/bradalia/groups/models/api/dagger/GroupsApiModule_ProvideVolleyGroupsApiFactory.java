/*
 * Dagger factory for GroupsApi. Each get() call takes an ElApiFactory from the provider, passes it
 * to the module's provideVolleyGroupsApi, and returns the result after a null check.
 */
package com.bradalia.groups.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.groups.models.api.GroupsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupsApiModule_ProvideVolleyGroupsApiFactory
        implements Factory<GroupsApi> {

    private final GroupsApiModule module;
    private final Provider<ElApiFactory> factoryProvider;

    public GroupsApiModule_ProvideVolleyGroupsApiFactory(GroupsApiModule module,
                                                         Provider<ElApiFactory> factoryProvider) {
        // The asserts reject null arguments only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert factoryProvider != null;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public GroupsApi get() {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                module.provideVolleyGroupsApi(factoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static helper so callers can build the factory without calling the constructor directly.
     */
    public static Factory<GroupsApi> create(GroupsApiModule module,
                                            Provider<ElApiFactory> factoryProvider) {
        return new GroupsApiModule_ProvideVolleyGroupsApiFactory(module, factoryProvider);
    }
}
