/*
 * Adapts provideSession to Factory: each get() passes the Application from its provider to the
 * module and rejects a null ELSession with a NullPointerException.
 */
package com.bradalia.base.dagger;

import android.app.Application;

import com.bradalia.base.ELSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionFactory implements Factory<ELSession> {
  private final SessionModule module;
  private final Provider<Application> appProvider;

  public SessionModule_ProvideSessionFactory(SessionModule module, Provider<Application> appProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public ELSession get() {
    // Nothing is cached here, so each get() returns a new ELSession built by the module.
    return Preconditions.checkNotNull(
        module.provideSession(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ELSession> create(SessionModule module, Provider<Application> appProvider) {
    return new SessionModule_ProvideSessionFactory(module, appProvider);
  }
}
