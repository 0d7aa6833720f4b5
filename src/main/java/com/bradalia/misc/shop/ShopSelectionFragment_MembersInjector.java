/*
 * Assigns the fragment's presenter field from a Provider. The component calls injectMembers once
 * for each fragment, and each call asks the provider for a presenter again.
 */
package com.bradalia.misc.shop;

import com.bradalia.misc.shop.presenter.ShopSelectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopSelectionFragment_MembersInjector implements MembersInjector<ShopSelectionFragment> {
  private final Provider<ShopSelectionPresenter> presenterProvider;

  public ShopSelectionFragment_MembersInjector(Provider<ShopSelectionPresenter> presenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopSelectionFragment> create(
      Provider<ShopSelectionPresenter> presenterProvider) {
    return new ShopSelectionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopSelectionFragment instance) {  
    // Fails before the provider is touched, so no presenter is built for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  /**
   * Unlike injectMembers, this has no null check on the instance.
   */
  public static void injectPresenter(
      ShopSelectionFragment instance, Provider<ShopSelectionPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
