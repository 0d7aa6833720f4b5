/*
 * Turns SplashViewModule.providePresenter into a Factory. The object holds the module and five
 * input providers, and get() resolves each input and calls the module with them.
 * DaggerSplashComponent builds it through the static create(), passing providers that forward to
 * the parent component.
 */
package com.bradalia.main.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.presenters.SplashPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModule_ProvidePresenterFactory implements Factory<SplashPresenter> {
  private final SplashViewModule module;

  private final Provider<AuthTokenProvider> authTokenProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELSession> sessionProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public SplashViewModule_ProvidePresenterFactory(SplashViewModule module, Provider<AuthTokenProvider> authTokenProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ELSession> sessionProvider, Provider<ELEventLogger> eventLoggerProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null is stored and surfaces
    // as a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert authTokenProvider != null;
    this.authTokenProvider = authTokenProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public SplashPresenter get() {  
    // Java evaluates the arguments left to right, so the auth token provider is resolved first,
    // and an exception from any input stops the inputs after it. Each get() resolves all five
    // again.
    SplashPresenter provided = module.providePresenter(authTokenProvider.get(), preferenceHandlerProvider.get(), sessionProvider.get(), eventLoggerProvider.get(), networkUtilsProvider.get());
    // The module as written always returns a new object, so this check only triggers if a subclass
    // of the non-final SplashViewModule returns null.
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SplashPresenter> create(SplashViewModule module, Provider<AuthTokenProvider> authTokenProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ELSession> sessionProvider, Provider<ELEventLogger> eventLoggerProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    return new SplashViewModule_ProvidePresenterFactory(module, authTokenProvider, preferenceHandlerProvider, sessionProvider, eventLoggerProvider, networkUtilsProvider);
  }
}
