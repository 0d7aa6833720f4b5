/*
 * Supplies a WSRequestProvider each time get is called, by taking a DaoSession from the injected
 * provider and handing it to DatabaseModule.provideWSRequestDaoProvider; create is a static
 * shortcut for the constructor.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.request.WSRequestProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideWSRequestDaoProviderFactory implements Factory<WSRequestProvider> {
  private final DatabaseModule module;
  private final Provider<DaoSession> daoSessionProvider;

  public DatabaseModule_ProvideWSRequestDaoProviderFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored and fail later inside get.
    assert module != null;
    this.module = module;  
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public WSRequestProvider get() {  
    // A fresh module call happens on every get, and a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideWSRequestDaoProvider(daoSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WSRequestProvider> create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {  
    return new DatabaseModule_ProvideWSRequestDaoProviderFactory(module, daoSessionProvider);
  }
}
