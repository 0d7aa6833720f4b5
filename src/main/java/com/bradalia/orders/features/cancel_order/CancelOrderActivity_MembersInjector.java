/*
 * Injects a CancelOrderPresenter into a CancelOrderActivity's presenter field, taking a value from
 * the Provider on each call. create and the constructor both just hold the provider. injectMembers
 * rejects a null activity with NullPointerException, while the static injectPresenter does no null
 * check.
 */
package com.bradalia.orders.features.cancel_order;

import com.bradalia.orders.features.cancel_order.presenter.CancelOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelOrderActivity_MembersInjector
        implements MembersInjector<CancelOrderActivity> {
  private final Provider<CancelOrderPresenter> presenterProvider;

  public CancelOrderActivity_MembersInjector(
      Provider<CancelOrderPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, at get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CancelOrderActivity> create(
      Provider<CancelOrderPresenter> presenterProvider) {
    return new CancelOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CancelOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CancelOrderActivity instance, Provider<CancelOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
