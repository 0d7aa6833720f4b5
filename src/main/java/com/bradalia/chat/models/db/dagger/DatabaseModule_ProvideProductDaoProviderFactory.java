/*
 * Dagger factory producing ProductProvider. It feeds a DaoSession from its session provider into
 * DatabaseModule.provideProductDaoProvider. The module and session provider are kept from
 * construction, where the asserts only act with assertions enabled.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.product.ProductProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideProductDaoProviderFactory implements Factory<ProductProvider> {

    private final DatabaseModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public DatabaseModule_ProvideProductDaoProviderFactory(DatabaseModule module,
                                                           Provider<DaoSession> daoSessionProvider) {
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public ProductProvider get() {
        // Every call fetches the session and invokes the module again. A null from the module ends
        // in NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideProductDaoProvider(daoSessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProductProvider> create(DatabaseModule module,
                                                  Provider<DaoSession> daoSessionProvider) {
        return new DatabaseModule_ProvideProductDaoProviderFactory(module, daoSessionProvider);
    }
}
