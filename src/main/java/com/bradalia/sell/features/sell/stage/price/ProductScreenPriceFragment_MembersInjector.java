/*
 * Sets the fragment's presenter field from a Provider. It does this either through injectMembers,
 * which rejects a null fragment with a NullPointerException, or through the static
 * injectPresenter, which has no null check. Each call asks the provider again, so injecting the
 * same fragment twice can assign a different presenter.
 */
package com.bradalia.sell.features.sell.stage.price;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductScreenPriceFragment_MembersInjector
    implements MembersInjector<ProductScreenPriceFragment> {
  private final Provider<PriceContract.Presenter> presenterProvider;

  public ProductScreenPriceFragment_MembersInjector(
      Provider<PriceContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ProductScreenPriceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ProductScreenPriceFragment> create(
      Provider<PriceContract.Presenter> presenterProvider) {
    return new ProductScreenPriceFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(
      ProductScreenPriceFragment instance, Provider<PriceContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
