/*
 * Injects WalletSectionFragment's presenter field from a Provider, calling get() on each
 * injection.
 */
package com.bradalia.wallet.features.wallet_page.section;

import com.bradalia.wallet.features.wallet_page.presenters.WalletSectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletSectionFragment_MembersInjector implements MembersInjector<WalletSectionFragment> {
  private final Provider<WalletSectionPresenter> presenterProvider;

  public WalletSectionFragment_MembersInjector(Provider<WalletSectionPresenter> presenterProvider) {  
    // The assert runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletSectionFragment> create(Provider<WalletSectionPresenter> presenterProvider) {  
      return new WalletSectionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletSectionFragment instance) {  
    // Null instances are rejected here, while injectPresenter below assigns without this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(WalletSectionFragment instance, Provider<WalletSectionPresenter> presenterProvider) {  
    // Same assignment as injectMembers, for callers that hold only a provider.
    instance.presenter = presenterProvider.get();
  }
}
