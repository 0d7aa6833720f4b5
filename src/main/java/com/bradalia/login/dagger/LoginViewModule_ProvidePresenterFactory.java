/*
 * Supplies LoginPresenter instances by pulling one value from each of nine providers and passing
 * them, with the held LoginViewModule, to providePresenter. The component builds it through
 * create() with the providers it wired, and afterwards asks it for presenters through get(). No
 * result is stored, so every get() calls all nine providers and the module again.
 */
package com.bradalia.login.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.login.models.api.UsersApi;
import com.bradalia.login.presenters.LoginPresenter;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginViewModule_ProvidePresenterFactory
    implements Factory<LoginPresenter> {
  /**
   * Fixed at construction; carries the view that providePresenter uses.
   */
  private final LoginViewModule module;
  /**
   * Each provider is stored as given and only read in get(), so what it yields is decided by
   * whoever wired it.
   */
  private final Provider<AppLog> appLogProvider;
  private final Provider<ELSession> sessionProvider;
  private final Provider<GeoLocationPreferences> geoLocationPreferencesProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<UsersApi> usersApiProvider;
  private final Provider<HomeFeedProvider2> homeFeedProvider;

  public LoginViewModule_ProvidePresenterFactory(
      LoginViewModule module,
      Provider<AppLog> appLogProvider,
      Provider<ELSession> sessionProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<UsersApi> usersApiProvider,
      Provider<HomeFeedProvider2> homeFeedProvider) {
    // These asserts act only when the JVM runs with assertions enabled; otherwise a null provider
    // surfaces later, as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert appLogProvider != null;
    this.appLogProvider = appLogProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert geoLocationPreferencesProvider != null;
    this.geoLocationPreferencesProvider = geoLocationPreferencesProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert usersApiProvider != null;
    this.usersApiProvider = usersApiProvider;
    assert homeFeedProvider != null;
    this.homeFeedProvider = homeFeedProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in declared order; if one
   * throws, the ones after it are not called and providePresenter is never reached.
   */
  @Override
  public LoginPresenter get() {
    // A null return from providePresenter becomes a NullPointerException with this message instead
    // of a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(
            appLogProvider.get(),
            sessionProvider.get(),
            geoLocationPreferencesProvider.get(),
            preferenceHandlerProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            eventLoggerProvider.get(),
            usersApiProvider.get(),
            homeFeedProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor that returns the result typed as Factory; the component
   * uses this rather than new.
   */
  public static Factory<LoginPresenter> create(
      LoginViewModule module,
      Provider<AppLog> appLogProvider,
      Provider<ELSession> sessionProvider,
      Provider<GeoLocationPreferences> geoLocationPreferencesProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<UsersApi> usersApiProvider,
      Provider<HomeFeedProvider2> homeFeedProvider) {
    return new LoginViewModule_ProvidePresenterFactory(
        module,
        appLogProvider,
        sessionProvider,
        geoLocationPreferencesProvider,
        preferenceHandlerProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        eventLoggerProvider,
        usersApiProvider,
        homeFeedProvider);
  }

}
