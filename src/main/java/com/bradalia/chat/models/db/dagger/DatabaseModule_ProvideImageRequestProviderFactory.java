/*
 * Dagger factory for ImageRequestProvider that forwards a DaoSession from the injected provider to
 * DatabaseModule.provideImageRequestProvider. The constructor stores the module and session
 * provider; its asserts are checked only when assertions are enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.sell.api.db.ImageRequestProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideImageRequestProviderFactory implements Factory<ImageRequestProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideImageRequestProviderFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public ImageRequestProvider get() {
        // The session provider and the module are consulted again on every call. If the module
        // returns null, checkNotNull throws NullPointerException with this text.
        return Preconditions.checkNotNull(
                module.provideImageRequestProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageRequestProvider> create(DatabaseModule module,
                                                       Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideImageRequestProviderFactory(module, daoSessionProvider);
    }
}
