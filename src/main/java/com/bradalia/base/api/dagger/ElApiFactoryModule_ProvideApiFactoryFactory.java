/*
 * Dagger factory that produces an ElApiFactory by calling the module's provide method with a
 * PreferenceHandler fetched from its provider on each get; no instance is cached in this class.
 */
package com.bradalia.base.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElApiFactoryModule_ProvideApiFactoryFactory implements Factory<ElApiFactory> {
  private final ElApiFactoryModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ElApiFactoryModule_ProvideApiFactoryFactory(
      ElApiFactoryModule module, Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public ElApiFactory get() {
    // A null result from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideApiFactory(preferenceHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ElApiFactory> create(
      ElApiFactoryModule module, Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new ElApiFactoryModule_ProvideApiFactoryFactory(module, preferenceHandlerProvider);
  }
}
