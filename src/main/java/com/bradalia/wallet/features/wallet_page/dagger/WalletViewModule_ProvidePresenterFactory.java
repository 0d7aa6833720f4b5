/*
 * Wraps WalletViewModule.providePresenter as a Provider: each get() fetches a PreferenceHandler
 * from the stored provider, hands it to the module and returns the resulting presenter, throwing
 * NullPointerException if the module returns null.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalletViewModule_ProvidePresenterFactory implements Factory<WalletPresenter> {
  private final WalletViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public WalletViewModule_ProvidePresenterFactory(
      WalletViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    // These asserts check only when assertions are enabled, so a null module or provider otherwise
    // gets through create() and fails on the first get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public WalletPresenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter(preferenceHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletPresenter> create(
      WalletViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new WalletViewModule_ProvidePresenterFactory(module, preferenceHandlerProvider);
  }
}
