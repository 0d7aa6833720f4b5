/*
 * Fills WalletActivity's package-private presenter field from a Provider; being in the same
 * package lets it write that field directly.
 */
package com.bradalia.wallet.features.wallet_page;

import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  private final Provider<WalletPresenter> presenterProvider;

  public WalletActivity_MembersInjector(Provider<WalletPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<WalletPresenter> presenterProvider) {
    return new WalletActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // A null instance fails at once, while the static injectPresenter below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the same presenter comes back depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      WalletActivity instance, Provider<WalletPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
