/*
 * Adapts GeoLocationModule.provideGeoLocationProvider to a Factory. get() pulls an Application and
 * an ElApiFactory from the stored providers and passes both to the module method. Nothing is
 * cached, so each get() resolves both inputs again and returns the module's result.
 */
package com.bradalia.location.dagger;

import android.app.Application;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.location.GeoLocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeoLocationModule_ProvideGeoLocationProviderFactory
    implements Factory<GeoLocationProvider> {
  private final GeoLocationModule module;

  private final Provider<Application> appProvider;

  private final Provider<ElApiFactory> factoryProvider;

  public GeoLocationModule_ProvideGeoLocationProviderFactory(
      GeoLocationModule module,
      Provider<Application> appProvider,
      Provider<ElApiFactory> factoryProvider) {
    // These null checks run only with assertions enabled. Without them, a null input surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GeoLocationProvider get() {
    // The application is resolved before the ElApiFactory. A null result from the module throws a
    // NullPointerException with this message instead of reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideGeoLocationProvider(appProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoLocationProvider> create(
      GeoLocationModule module,
      Provider<Application> appProvider,
      Provider<ElApiFactory> factoryProvider) {
    return new GeoLocationModule_ProvideGeoLocationProviderFactory(
        module, appProvider, factoryProvider);
  }
}
