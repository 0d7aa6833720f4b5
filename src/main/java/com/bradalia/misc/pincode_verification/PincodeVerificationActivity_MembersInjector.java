/*
 * Fills the activity's three @Inject fields from Dagger providers. The component calls create with
 * one provider each for the presenter, the location provider and the location preferences.
 * injectMembers calls get() on each provider and assigns the result. The static inject methods
 * each set a single field the same way.
 */
package com.bradalia.misc.pincode_verification;

import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.misc.pincode_verification.presenter.PincodeVerificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PincodeVerificationActivity_MembersInjector implements MembersInjector<PincodeVerificationActivity> {
  private final Provider<PincodeVerificationPresenter> presenterProvider;

  private final Provider<GeoLocationProvider> geoLocationProvider;

  private final Provider<GeoLocationPreferences> geoLocationPreferencesProvider;

  public PincodeVerificationActivity_MembersInjector(
      Provider<PincodeVerificationPresenter> presenterProvider,
      Provider<GeoLocationProvider> geoLocationProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    // These asserts check for null providers only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert geoLocationProvider != null;
    this.geoLocationProvider = geoLocationProvider;
    assert geoLocationPreferencesProvider != null;
    this.geoLocationPreferencesProvider = geoLocationPreferencesProvider;
  }

  public static MembersInjector<PincodeVerificationActivity> create(
      Provider<PincodeVerificationPresenter> presenterProvider,
      Provider<GeoLocationProvider> geoLocationProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    return new PincodeVerificationActivity_MembersInjector(
        presenterProvider, geoLocationProvider, geoLocationPreferencesProvider);
  }

  @Override
  public void injectMembers(PincodeVerificationActivity instance) {
    // A null target is rejected with an explicit exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so scoping in the component decides whether instances
    // are shared.
    instance.presenter = presenterProvider.get();
    instance.geoLocationProvider = geoLocationProvider.get();
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }

  /**
   * Sets only the presenter, leaving the other fields as they are.
   */
  public static void injectPresenter(
      PincodeVerificationActivity instance,
      Provider<PincodeVerificationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectGeoLocationProvider(
      PincodeVerificationActivity instance,
      Provider<GeoLocationProvider> geoLocationProvider) {
    instance.geoLocationProvider = geoLocationProvider.get();
  }

  public static void injectGeoLocationPreferences(
      PincodeVerificationActivity instance,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }
}
