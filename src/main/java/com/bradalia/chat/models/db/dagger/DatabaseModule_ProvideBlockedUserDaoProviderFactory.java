/*
 * Dagger factory that yields a BlockedUserProvider by passing a DaoSession to
 * DatabaseModule.provideBlockedUserDaoProvider. The session comes from the injected session
 * provider. The module and that provider are fixed at construction, and the asserts check them
 * only when Java assertions are enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBlockedUserDaoProviderFactory implements Factory<BlockedUserProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideBlockedUserDaoProviderFactory(DatabaseModule module,
                                                               Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public BlockedUserProvider get() {
        // Each call asks the session provider again and calls the module again. A null result
        // makes checkNotNull throw NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideBlockedUserDaoProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BlockedUserProvider> create(DatabaseModule module,
                                                      Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideBlockedUserDaoProviderFactory(module, daoSessionProvider);
    }

}
