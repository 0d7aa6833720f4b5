/*
 * Assigns SplashActivity's five injected fields (presenter, preferenceHandler,
 * geoLocationPreferences, appLog and networkUtils) directly from the Provider supplied for each.
 * The constructor or create stores the providers once. Every injectMembers call then asks each
 * provider for a value, so whether an activity gets a fresh or a shared object depends on how that
 * provider was bound. The static inject methods each set a single field from a given provider and
 * skip the null check that injectMembers makes. The fields are written directly, so they cannot be
 * private in SplashActivity.
 */
package com.bradalia.main;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.main.presenters.SplashPresenter;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> mPresenterProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<GeoLocationPreferences> geoLocationPreferencesProvider;

  private final Provider<AppLog> loggerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * The assert lines run only when Java assertions are enabled; otherwise a null provider is
   * stored and fails later, when injectMembers calls get on it.
   */
  public SplashActivity_MembersInjector(
      Provider<SplashPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider,
      Provider<AppLog> loggerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;  
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;  
    assert geoLocationPreferencesProvider != null;
    this.geoLocationPreferencesProvider = geoLocationPreferencesProvider;  
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;  
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider,
      Provider<AppLog> loggerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new SplashActivity_MembersInjector(
        mPresenterProvider, preferenceHandlerProvider, geoLocationPreferencesProvider, loggerProvider, networkUtilsProvider);
  }

  /**
   * Rejects a null activity before any provider is called, then sets the fields in declaration
   * order.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
    instance.appLog = loggerProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectMPresenter(SplashActivity instance, Provider<SplashPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(SplashActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectGeoLocationPreferences(SplashActivity instance, Provider<GeoLocationPreferences> geoLocationPreferencesProvider) {
    instance.geoLocationPreferences = geoLocationPreferencesProvider.get();
  }

  /**
   * Despite its name, this sets the appLog field from a Provider of AppLog.
   */
  public static void injectLogger(SplashActivity instance, Provider<AppLog> loggerProvider) {
    instance.appLog = loggerProvider.get();
  }

  public static void injectNetworkUtils(SplashActivity instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }
}
