/*
 * Dagger factory that supplies UsersApi from LoginProviderModule. Each get() fetches an
 * ElApiFactory from its provider and calls provideLoginProvider, so every call yields a fresh
 * UsersApiProvider. Preconditions.checkNotNull rejects a null result with the given message, and
 * the constructor's null asserts fire only when Java assertions are enabled.
 */
package com.bradalia.login.models.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginProviderModule_ProvideLoginProviderFactory implements
    Factory<UsersApi> {
  private final LoginProviderModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public LoginProviderModule_ProvideLoginProviderFactory(
      LoginProviderModule module, Provider<ElApiFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public UsersApi get() {  
    return Preconditions.checkNotNull(
        module.provideLoginProvider(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsersApi> create(LoginProviderModule module, Provider<ElApiFactory> factoryProvider) {  
      return new LoginProviderModule_ProvideLoginProviderFactory(module, factoryProvider);
  }
}
