/*
 * Fills PriceFragment's package-private presenter field from a Provider. injectMembers throws a
 * NullPointerException when given a null fragment. The static injectPresenter performs the same
 * assignment without that check. DaggerPriceComponent's inject call, made in
 * PriceFragment.setupComponent, fills the field this way.
 */
package com.bradalia.sell.features.sell.stage.price;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceFragment_MembersInjector
    implements MembersInjector<PriceFragment> {
  private final Provider<PriceContract.Presenter> presenterProvider;

  public PriceFragment_MembersInjector(Provider<PriceContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PriceFragment> create(
      Provider<PriceContract.Presenter> presenterProvider) {
    return new PriceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PriceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() is made on each injection. Whether this returns a shared or new presenter
    // depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PriceFragment instance, Provider<PriceContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
