/*
 * Fills the injectable fields of GetLocationDataService from four Providers, calling get on each
 * one at injection time. The dependency graph builds one instance through create, and
 * injectMembers assigns all four fields in one pass. The static inject methods each set a single
 * field from its Provider. eventBus is not covered and is assigned by the service itself.
 */
package com.bradalia.location;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetLocationDataService_MembersInjector implements MembersInjector<GetLocationDataService> {
  /**
   * Each Provider is queried on every injection, so whether instances are shared depends on the
   * scope of the binding behind it.
   */
  private final Provider<GeoLocationProvider> geoLocationProvider;
  private final Provider<GeoLocationPreferences> geoLocationPreferencesProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public GetLocationDataService_MembersInjector(
      Provider<GeoLocationProvider> geoLocationProvider, 
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider, 
      Provider<PreferenceHandler> preferenceHandlerProvider, 
      Provider<NetworkUtils> networkUtilsProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null Provider
    // fails later in injectMembers.
    assert geoLocationProvider != null;
    this.geoLocationProvider = geoLocationProvider;  
    assert geoLocationPreferencesProvider != null;
    this.geoLocationPreferencesProvider = geoLocationPreferencesProvider;  
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;  
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<GetLocationDataService> create(
      Provider<GeoLocationProvider> geoLocationProvider, 
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider, 
      Provider<PreferenceHandler> preferenceHandlerProvider, 
      Provider<NetworkUtils> networkUtilsProvider) {  return new GetLocationDataService_MembersInjector(geoLocationProvider, geoLocationPreferencesProvider, preferenceHandlerProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(GetLocationDataService instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigning fields directly requires them to be non-private and in the same package as this
    // class.
    instance.geoLocationProvider = geoLocationProvider.get();
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }

  /**
   * Used to set one field without touching the other three, for example in tests.
   */
  public static void injectGeoLocationProvider(GetLocationDataService instance, Provider<GeoLocationProvider> geoLocationProvider) {
    instance.geoLocationProvider = geoLocationProvider.get();
  }

  public static void injectGeoLocationPreferences(GetLocationDataService instance, Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }

  public static void injectPreferenceHandler(GetLocationDataService instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectNetworkUtils(GetLocationDataService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }
}
