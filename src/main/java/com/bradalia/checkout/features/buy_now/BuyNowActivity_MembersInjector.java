/*
 * Dagger members injector for BuyNowActivity that sets the activity's presenter field from a
 * Provider. injectMembers rejects a null instance with a NullPointerException, while the static
 * injectBuyNowPresenter sets the same field without that check.
 */
package com.bradalia.checkout.features.buy_now;

import com.bradalia.checkout.features.buy_now.presenters.BuyNowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyNowActivity_MembersInjector implements MembersInjector<BuyNowActivity> {
  private final Provider<BuyNowPresenter> buyNowPresenterProvider;

  public BuyNowActivity_MembersInjector(Provider<BuyNowPresenter> buyNowPresenterProvider) {
    // This check runs only when Java assertions are enabled at runtime, so otherwise a null
    // provider is accepted here.
    assert buyNowPresenterProvider != null;
    this.buyNowPresenterProvider = buyNowPresenterProvider;
  }

  public static MembersInjector<BuyNowActivity> create(
      Provider<BuyNowPresenter> buyNowPresenterProvider) {
    return new BuyNowActivity_MembersInjector(buyNowPresenterProvider);
  }

  @Override
  public void injectMembers(BuyNowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider's scoping decides whether activities
    // share one presenter.
    instance.presenter = buyNowPresenterProvider.get();
  }

  public static void injectBuyNowPresenter(
      BuyNowActivity instance, Provider<BuyNowPresenter> buyNowPresenterProvider) {
    instance.presenter = buyNowPresenterProvider.get();
  }
}
