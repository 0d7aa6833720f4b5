/*
 * Dagger factory for AuthTokenProvider: each get call pulls an ElApiFactory from its provider and
 * passes it to the module's provideAuthTokenProvider, so callers receive a new implementation
 * every time.
 */
package com.bradalia.main.auth_token;

import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthTokenProviderModule_ProvideAuthTokenProviderFactory implements Factory<AuthTokenProvider> {
  private final AuthTokenProviderModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public AuthTokenProviderModule_ProvideAuthTokenProviderFactory(AuthTokenProviderModule module, Provider<ElApiFactory> factoryProvider) {  
    assert module != null;
    this.module = module;  
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AuthTokenProvider get() {  
    // If the module method returns null, checkNotNull throws with this message instead of handing
    // null into the graph.
    return Preconditions.checkNotNull(
        module.provideAuthTokenProvider(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthTokenProvider> create(AuthTokenProviderModule module, Provider<ElApiFactory> factoryProvider) {  
    return new AuthTokenProviderModule_ProvideAuthTokenProviderFactory(module, factoryProvider);
  }
}
