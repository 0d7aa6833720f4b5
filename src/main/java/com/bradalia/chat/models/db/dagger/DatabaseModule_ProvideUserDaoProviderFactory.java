/*
 * Dagger factory for UserProvider. It pulls a DaoSession from the stored session provider and
 * passes it to DatabaseModule.provideUserDaoProvider. The module and provider are fixed in the
 * constructor, whose asserts run only with assertions enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.user.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoProviderFactory implements Factory<UserProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideUserDaoProviderFactory(DatabaseModule module,
                                                        Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public UserProvider get() {
        // Each call repeats the session lookup and the module call. A null from the module is
        // turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideUserDaoProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserProvider> create(DatabaseModule module,
                                               Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideUserDaoProviderFactory(module, daoSessionProvider);
    }
}
