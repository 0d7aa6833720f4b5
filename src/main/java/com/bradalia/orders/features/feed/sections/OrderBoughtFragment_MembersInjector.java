/*
 * Sets the presenter field of an OrderBoughtFragment from a Provider. The Dagger component calls
 * injectMembers, and the static injectMPresenter makes the same assignment for a given instance
 * and provider.
 */
package com.bradalia.orders.features.feed.sections;

import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderBoughtFragment_MembersInjector
    implements MembersInjector<OrderBoughtFragment> {

  private final Provider<OrderBoughtPresenter> mPresenterProvider;

  public OrderBoughtFragment_MembersInjector(
      Provider<OrderBoughtPresenter> mPresenterProvider) {
    // Checked only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderBoughtFragment> create(
      Provider<OrderBoughtPresenter> mPresenterProvider) {
    return new OrderBoughtFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderBoughtFragment instance) {
    if (instance == null) {
      // Rejects a null fragment before its field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every injection; whether it hands back a shared or a new presenter
    // depends on the provider's binding.
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      OrderBoughtFragment instance, Provider<OrderBoughtPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
