/*
 * Dagger factory for TagRepliesProvider that hands a DaoSession from the injected provider to
 * DatabaseModule.provideTagRepliesProvider. Module and provider are stored at construction, and
 * the asserts there only run when assertions are enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.features.chat.quickreply.TagRepliesProvider;
import com.bradalia.chat.models.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTagRepliesProviderFactory implements Factory<TagRepliesProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideTagRepliesProviderFactory(DatabaseModule module,
                                                           Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public TagRepliesProvider get() {
        // Nothing is cached, so each call fetches a session and calls the module again. A null
        // outcome throws NullPointerException with this text.
        return Preconditions.checkNotNull(
                module.provideTagRepliesProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagRepliesProvider> create(DatabaseModule module,
                                                     Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideTagRepliesProviderFactory(module, daoSessionProvider);
    }

}
