package com.bradalia.wallet.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.wallet.models.api.WalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that the components call to build WalletApi from this module and a provider of
 * ElApiFactory.
 */
public final class WalletApiModule_ProvideWalletApiFactory implements Factory<WalletApi> {
  private final WalletApiModule module;

  private final Provider<ElApiFactory> apiFactoryProvider;

  public WalletApiModule_ProvideWalletApiFactory(
      WalletApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    assert module != null;
    this.module = module;
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public WalletApi get() {
    return Preconditions.checkNotNull(
        module.provideWalletApi(apiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletApi> create(
      WalletApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    return new WalletApiModule_ProvideWalletApiFactory(module, apiFactoryProvider);
  }
}
