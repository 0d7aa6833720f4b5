/*
 * Sets the presenter field of an OrderSuccessActivityNew from a Provider; the field must stay
 * non-private because it is assigned directly. injectMembers rejects a null target with
 * NullPointerException, while the static helper takes target and provider directly without that
 * check. Each call asks the provider again, so whether screens share a presenter depends on the
 * provider's scoping.
 */
package com.bradalia.checkout.features.order_success;

import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSuccessActivityNew_MembersInjector implements MembersInjector<OrderSuccessActivityNew> {
  private final Provider<OrderSuccessPresenter> orderSuccessPresenterProvider;

  public OrderSuccessActivityNew_MembersInjector(Provider<OrderSuccessPresenter> orderSuccessPresenterProvider) {
    // The assert only runs with assertions enabled; otherwise a null provider fails at the first
    // injection.
    assert orderSuccessPresenterProvider != null;
    this.orderSuccessPresenterProvider = orderSuccessPresenterProvider;
  }

  public static MembersInjector<OrderSuccessActivityNew> create(Provider<OrderSuccessPresenter> orderSuccessPresenterProvider) {
    return new OrderSuccessActivityNew_MembersInjector(orderSuccessPresenterProvider);
  }

  @Override
  public void injectMembers(OrderSuccessActivityNew instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = orderSuccessPresenterProvider.get();
  }

  public static void injectOrderSuccessPresenter(OrderSuccessActivityNew instance, Provider<OrderSuccessPresenter> orderSuccessPresenterProvider) {
    instance.presenter = orderSuccessPresenterProvider.get();
  }
}
