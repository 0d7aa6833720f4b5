/*
 * Fills the three @Inject fields of LoginActivity from Dagger providers. The constructor keeps one
 * provider per field, checking each for null only when assertions are enabled. injectMembers then
 * takes a fresh get() from each provider and writes it into the activity's package-visible fields,
 * so it must run before any of those fields are read. The static inject methods each set a single
 * field.
 */
package com.bradalia.login;

import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.login.presenters.LoginPresenter;
import com.bradalia.utils.AppLog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<GeoLocationPreferences> geoLocationPreferencesProvider;

  private final Provider<AppLog> appLogProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider,
      Provider<AppLog> appLogProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert geoLocationPreferencesProvider != null;
    this.geoLocationPreferencesProvider = geoLocationPreferencesProvider;
    assert appLogProvider != null;
    this.appLogProvider = appLogProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider,
      Provider<AppLog> appLogProvider) {
    return new LoginActivity_MembersInjector(
        presenterProvider, geoLocationPreferencesProvider, appLogProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
    instance.appLog = appLogProvider.get();
  }

  public static void injectMPresenter(
      LoginActivity instance, Provider<LoginPresenter> presenterProvider) {
    // Sets only presenter and leaves the other injected fields untouched.
    instance.presenter = presenterProvider.get();
  }

  public static void injectGeoLocationPreferences(
      LoginActivity instance, Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }

  public static void injectAppLog(LoginActivity instance, Provider<AppLog> appLogProvider) {
    instance.appLog = appLogProvider.get();
  }
}
