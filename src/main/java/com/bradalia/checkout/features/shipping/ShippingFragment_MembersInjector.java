/*
 * Dagger injector that assigns ShippingFragment's presenter field from a provider; injectMembers
 * rejects a null fragment with NullPointerException, while the static injectPresenter assigns
 * without that check.
 */
package com.bradalia.checkout.features.shipping;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShippingFragment_MembersInjector implements MembersInjector<ShippingFragment> {
  private final Provider<ShippingPresenter> presenterProvider;

  public ShippingFragment_MembersInjector(Provider<ShippingPresenter> presenterProvider) {
    // This check runs only when JVM assertions are enabled; otherwise the provider is stored
    // without any test.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShippingFragment> create(Provider<ShippingPresenter> presenterProvider) {
      return new ShippingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShippingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ShippingFragment instance, Provider<ShippingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
