/*
 * Fills CashOutActivity's package-visible presenter field from a Provider, calling get once per
 * injection.
 */
package com.bradalia.wallet.features.cash_out;

import com.bradalia.wallet.features.cash_out.presenters.CashOutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashOutActivity_MembersInjector implements MembersInjector<CashOutActivity> {
  private final Provider<CashOutPresenter> presenterProvider;

  public CashOutActivity_MembersInjector(Provider<CashOutPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CashOutActivity> create(
      Provider<CashOutPresenter> presenterProvider) {
    return new CashOutActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CashOutActivity instance) {
    // Rejects a null target with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant with no null check on the instance.
   */
  public static void injectPresenter(
      CashOutActivity instance, Provider<CashOutPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
