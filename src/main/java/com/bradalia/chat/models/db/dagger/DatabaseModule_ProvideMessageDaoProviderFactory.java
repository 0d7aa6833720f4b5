/*
 * Dagger factory producing MessageProvider. It passes a DaoSession, obtained from the stored
 * session provider, into DatabaseModule.provideMessageDaoProvider. The constructor keeps both
 * references, and its asserts fire only when Java assertions are switched on.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.message.MessageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMessageDaoProviderFactory implements Factory<MessageProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideMessageDaoProviderFactory(DatabaseModule module,
                                                           Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public MessageProvider get() {
        // Calls the session provider and the module afresh each time. A null result is rejected
        // with a NullPointerException bearing this message.
        return Preconditions.checkNotNull(
                module.provideMessageDaoProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MessageProvider> create(DatabaseModule module,
                                                  Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideMessageDaoProviderFactory(module, daoSessionProvider);
    }
}
