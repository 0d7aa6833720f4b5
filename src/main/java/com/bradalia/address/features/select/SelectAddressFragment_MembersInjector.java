/*
 * Fills SelectAddressFragment's presenter field from a Dagger Provider; the component's inject
 * call runs injectMembers.
 */
package com.bradalia.address.features.select;

import com.bradalia.address.features.select.presenters.SelectAddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressFragment_MembersInjector implements MembersInjector<SelectAddressFragment> {
  private final Provider<SelectAddressPresenter> presenterProvider;

  public SelectAddressFragment_MembersInjector(Provider<SelectAddressPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelectAddressFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get once per injection; whether it returns a shared instance depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SelectAddressFragment> create(Provider<SelectAddressPresenter> presenterProvider) {
    return new SelectAddressFragment_MembersInjector(presenterProvider);
  }

  /**
   * Static variant that skips the null check on instance.
   */
  public static void injectPresenter(SelectAddressFragment instance, Provider<SelectAddressPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
