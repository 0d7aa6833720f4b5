/*
 * Adapts providePreferenceHandler to Factory: each get() fetches the Application from its
 * provider, calls the module, and throws a NullPointerException with the given message if the
 * result is null.
 */
package com.bradalia.base.dagger;

import android.app.Application;

import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidePreferenceHandlerFactory implements Factory<PreferenceHandler> {
  private final SessionModule module;
  private final Provider<Application> appProvider;

  public SessionModule_ProvidePreferenceHandlerFactory(SessionModule module, Provider<Application> appProvider) {
    // Runs only with assertions enabled; otherwise a null dependency shows up only when get() is
    // called.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public PreferenceHandler get() {
    return Preconditions.checkNotNull(
        module.providePreferenceHandler(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry equivalent to calling the constructor, used when wiring a component.
   */
  public static Factory<PreferenceHandler> create(SessionModule module, Provider<Application> appProvider) {
    return new SessionModule_ProvidePreferenceHandlerFactory(module, appProvider);
  }
}
