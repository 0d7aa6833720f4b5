/*
 * Fills the presenter field of an OrderSuccessActivity from a Provider, so that field cannot be
 * private. injectMembers throws NullPointerException for a null activity. The static helper
 * assigns without that check. Every injection calls provider.get() again, so sharing depends on
 * the provider's scoping.
 */
package com.bradalia.checkout.features.order_success;

import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSuccessActivity_MembersInjector implements MembersInjector<OrderSuccessActivity> {
  private final Provider<OrderSuccessPresenter> orderSuccessPresenterProvider;

  public OrderSuccessActivity_MembersInjector(Provider<OrderSuccessPresenter> orderSuccessPresenterProvider) {
    // Checked only when assertions are enabled.
    assert orderSuccessPresenterProvider != null;
    this.orderSuccessPresenterProvider = orderSuccessPresenterProvider;
  }

  public static MembersInjector<OrderSuccessActivity> create(Provider<OrderSuccessPresenter> orderSuccessPresenterProvider) {
    return new OrderSuccessActivity_MembersInjector(orderSuccessPresenterProvider);
  }

  @Override
  public void injectMembers(OrderSuccessActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = orderSuccessPresenterProvider.get();
  }

  public static void injectOrderSuccessPresenter(OrderSuccessActivity instance, Provider<OrderSuccessPresenter> orderSuccessPresenterProvider) {
    instance.presenter = orderSuccessPresenterProvider.get();
  }
}
