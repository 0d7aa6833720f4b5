/*
 * Dagger factory for ChatItemProvider. On each request it takes a DaoSession from its session
 * provider and hands it to DatabaseModule.provideChatItemDaoProvider. Both collaborators are set
 * once in the constructor, where the asserts run only with assertions enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChatItemDaoProviderFactory implements Factory<ChatItemProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideChatItemDaoProviderFactory(DatabaseModule module,
                                                            Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public ChatItemProvider get() {
        // No caching happens here, so every call re-enters the module. A null return throws
        // NullPointerException carrying the given message.
        return Preconditions.checkNotNull(
                module.provideChatItemDaoProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChatItemProvider> create(DatabaseModule module,
                                                   Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideChatItemDaoProviderFactory(module, daoSessionProvider);
    }
}
