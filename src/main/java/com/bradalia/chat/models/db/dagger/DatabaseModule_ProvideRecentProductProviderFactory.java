/*
 * Dagger factory for RecentProductProvider. It obtains a DaoSession from the stored provider and
 * passes it to DatabaseModule.provideRecentProductProvider, which draws two DAOs from that one
 * session. The constructor's asserts are evaluated only when assertions are enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.product.RecentProductProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRecentProductProviderFactory implements Factory<RecentProductProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideRecentProductProviderFactory(DatabaseModule module,
                                                              Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public RecentProductProvider get() {
        // Both the session lookup and the module call repeat on each invocation. A null result
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideRecentProductProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecentProductProvider> create(DatabaseModule module,
                                                        Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideRecentProductProviderFactory(module, daoSessionProvider);
    }
}
