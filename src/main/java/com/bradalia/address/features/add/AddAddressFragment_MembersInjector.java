/*
 * Sets the three injected fields of AddAddressFragment from Dagger providers. create builds an
 * injector from the providers, and injectMembers fills the presenter, the location provider and
 * the location preferences in one call. The static inject methods set a single field each from a
 * given provider. Injection writes the fragment's fields directly, so those fields must stay
 * non-private.
 */
package com.bradalia.address.features.add;

import com.bradalia.address.features.add.presenters.AddAddressPresenter;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAddressFragment_MembersInjector implements MembersInjector<AddAddressFragment> {
  private final Provider<AddAddressPresenter> presenterProvider;
  private final Provider<GeoLocationProvider> geoLocationProvider;
  private final Provider<GeoLocationPreferences> geoLocationPreferencesProvider;

  public AddAddressFragment_MembersInjector(
      Provider<AddAddressPresenter> presenterProvider,
      Provider<GeoLocationProvider> geoLocationProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is kept
    // and fails later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert geoLocationProvider != null;
    this.geoLocationProvider = geoLocationProvider;
    assert geoLocationPreferencesProvider != null;
    this.geoLocationPreferencesProvider = geoLocationPreferencesProvider;
  }

  public static MembersInjector<AddAddressFragment> create(
      Provider<AddAddressPresenter> presenterProvider,
      Provider<GeoLocationProvider> geoLocationProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    return new AddAddressFragment_MembersInjector(
        presenterProvider, geoLocationProvider, geoLocationPreferencesProvider);
  }

  /**
   * Each call asks every provider for a value again, so whether the fragment gets a shared or a
   * fresh instance depends on each provider's scope.
   */
  @Override
  public void injectMembers(AddAddressFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addressPresenter = presenterProvider.get();
    instance.geoLocationProvider = geoLocationProvider.get();
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }

  /**
   * The single-field helpers skip the null check that injectMembers does, so a null instance fails
   * with a plain NullPointerException.
   */
  public static void injectPresenter(
      AddAddressFragment instance, Provider<AddAddressPresenter> presenterProvider) {
    instance.addressPresenter = presenterProvider.get();
  }

  public static void injectGeoLocationProvider(
      AddAddressFragment instance, Provider<GeoLocationProvider> geoLocationProvider) {
    instance.geoLocationProvider = geoLocationProvider.get();
  }

  public static void injectGeoLocationPreferences(
      AddAddressFragment instance,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }
}
