/*
 * Sets the presenter field of a ShipBackRequestActivity from a Provider. injectMembers throws
 * NullPointerException for a null activity and takes a new get() on each call. The static
 * injectPresenter makes the same assignment without the null check.
 */
package com.bradalia.sbs;

import com.bradalia.sbs.presenter.ShipBackRequestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShipBackRequestActivity_MembersInjector
    implements MembersInjector<ShipBackRequestActivity> {
  private final Provider<ShipBackRequestPresenter> presenterProvider;

  public ShipBackRequestActivity_MembersInjector(
      Provider<ShipBackRequestPresenter> presenterProvider) {
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later,
    // at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShipBackRequestActivity> create(
      Provider<ShipBackRequestPresenter> presenterProvider) {
    return new ShipBackRequestActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShipBackRequestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.shipBackRequestPresenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ShipBackRequestActivity instance, Provider<ShipBackRequestPresenter> presenterProvider) {
    instance.shipBackRequestPresenter = presenterProvider.get();
  }
}
