/*
 * Sets the presenter field of SellActivity2 from a Provider, either on an instance through
 * injectMembers or through the static injectPresenter.
 */
package com.bradalia.sell.features.sell;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellActivity2_MembersInjector implements MembersInjector<SellActivity2> {
  private final Provider<SellContract.Presenter> presenterProvider;

  public SellActivity2_MembersInjector(Provider<SellContract.Presenter> presenterProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored
    // unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SellActivity2> create(
      Provider<SellContract.Presenter> presenterProvider) {  
      return new SellActivity2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SellActivity2 instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on each call, so every injection takes whatever the provider returns at
    // that time.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance.
   */
  public static void injectPresenter(SellActivity2 instance, Provider<SellContract.Presenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
