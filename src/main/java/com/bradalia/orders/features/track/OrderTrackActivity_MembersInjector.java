/*
 * Fills OrderTrackActivity's @Inject presenter field from a Provider. injectMembers rejects a null
 * activity with a NullPointerException and takes a presenter from the provider on each call.
 * injectPresenter does the same assignment without the null check.
 */
package com.bradalia.orders.features.track;

import com.bradalia.orders.features.track.presenters.OrderTrackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTrackActivity_MembersInjector implements MembersInjector<OrderTrackActivity> {
  private final Provider<OrderTrackPresenter> presenterProvider;

  public OrderTrackActivity_MembersInjector(Provider<OrderTrackPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderTrackActivity> create(
      Provider<OrderTrackPresenter> presenterProvider) {
    return new OrderTrackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderTrackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      OrderTrackActivity instance, Provider<OrderTrackPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
