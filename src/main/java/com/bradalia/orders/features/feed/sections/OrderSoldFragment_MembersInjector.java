/*
 * Sets the presenter field of an OrderSoldFragment from the provider given at construction. The
 * field is typed OrderBoughtPresenter because it is inherited from OrderBoughtFragment.
 */
package com.bradalia.orders.features.feed.sections;

import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSoldFragment_MembersInjector
    implements MembersInjector<OrderSoldFragment> {

  private final Provider<OrderBoughtPresenter> mPresenterProvider;

  public OrderSoldFragment_MembersInjector(
      Provider<OrderBoughtPresenter> mPresenterProvider) {
    // Enforced only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderSoldFragment> create(
      Provider<OrderBoughtPresenter> mPresenterProvider) {
    return new OrderSoldFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderSoldFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the inherited field directly, which works because both classes share this package and
    // the field has package access.
    instance.presenter = mPresenterProvider.get();
  }
}
