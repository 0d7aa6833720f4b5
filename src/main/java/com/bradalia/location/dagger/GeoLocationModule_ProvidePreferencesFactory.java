/*
 * Adapts GeoLocationModule.providePreferences to a Factory. Each get() fetches the Application
 * from appProvider, hands it to the module, and returns the result after a null check.
 */
package com.bradalia.location.dagger;

import android.app.Application;

import com.bradalia.location.GeoLocationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeoLocationModule_ProvidePreferencesFactory
    implements Factory<GeoLocationPreferences> {
  private final GeoLocationModule module;

  private final Provider<Application> appProvider;

  public GeoLocationModule_ProvidePreferencesFactory(
      GeoLocationModule module, Provider<Application> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public GeoLocationPreferences get() {
    return Preconditions.checkNotNull(
        module.providePreferences(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component's initialize. It builds the same object as the public
   * constructor.
   */
  public static Factory<GeoLocationPreferences> create(
      GeoLocationModule module, Provider<Application> appProvider) {
    return new GeoLocationModule_ProvidePreferencesFactory(module, appProvider);
  }
}
