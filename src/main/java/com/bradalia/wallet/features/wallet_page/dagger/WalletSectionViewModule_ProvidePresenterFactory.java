/*
 * Adapts WalletSectionViewModule.providePresenter to the Provider interface. The constructor
 * stores the module and three dependency providers. Each get() pulls one value from every
 * provider, passes them to the module and returns the result. Nothing is cached, so repeated get()
 * calls re-query the providers and ask the module for a new presenter each time.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.wallet.features.wallet_page.presenters.WalletSectionPresenter;
import com.bradalia.wallet.models.api.WalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalletSectionViewModule_ProvidePresenterFactory implements Factory<WalletSectionPresenter> {
  private final WalletSectionViewModule module;

  private final Provider<WalletApi> walletApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public WalletSectionViewModule_ProvidePresenterFactory(
      WalletSectionViewModule module,
      Provider<WalletApi> walletApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, at get().
    assert module != null;
    this.module = module;
    assert walletApiProvider != null;
    this.walletApiProvider = walletApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public WalletSectionPresenter get() {  
    // The providers are read in argument order, and a null result from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(walletApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletSectionPresenter> create(
      WalletSectionViewModule module,
      Provider<WalletApi> walletApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    // Each call returns a new factory instance with no shared state.
    return new WalletSectionViewModule_ProvidePresenterFactory(module, walletApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
