/*
 * Provider for DeeplinkPresenter that resolves its two inputs from other providers and delegates
 * construction to DeeplinkModule.providePresenter on every get(). create() is the static way to
 * obtain one. Nothing is cached, so each get() pulls a fresh auth token provider and preference
 * handler and returns a new presenter.
 */
package com.bradalia.deeplink.dagger;

import com.bradalia.deeplink.DeeplinkPresenter;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeeplinkModule_ProvidePresenterFactory implements Factory<DeeplinkPresenter> {
  private final DeeplinkModule module;
  private final Provider<AuthTokenProvider> authTokenProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public DeeplinkModule_ProvidePresenterFactory(
      DeeplinkModule module, 
      Provider<AuthTokenProvider> authTokenProvider, 
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    // Null arguments are caught here only when Java assertions are enabled; otherwise a null
    // surfaces later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert authTokenProvider != null;
    this.authTokenProvider = authTokenProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public DeeplinkPresenter get() {  
    // Both dependencies are resolved before the module call; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(authTokenProvider.get(), preferenceHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeeplinkPresenter> create(
      DeeplinkModule module, 
      Provider<AuthTokenProvider> authTokenProvider, 
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new DeeplinkModule_ProvidePresenterFactory(module, authTokenProvider, preferenceHandlerProvider);
  }
}
