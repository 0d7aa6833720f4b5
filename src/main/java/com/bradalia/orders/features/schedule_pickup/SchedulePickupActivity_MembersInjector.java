/*
 * A Dagger members injector for SchedulePickupActivity. It holds a presenter provider, and each
 * injection writes a freshly provided presenter into the activity's presenter field.
 */
package com.bradalia.orders.features.schedule_pickup;

import com.bradalia.orders.features.schedule_pickup.presenters.SchedulePickupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedulePickupActivity_MembersInjector implements MembersInjector<SchedulePickupActivity> {
  private final Provider<SchedulePickupPresenter> mPresenterProvider;

  public SchedulePickupActivity_MembersInjector(
      Provider<SchedulePickupPresenter> mPresenterProvider) {
    // The assert runs only when JVM assertions are enabled, so in normal runs a null provider is
    // stored without complaint.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SchedulePickupActivity> create(
      Provider<SchedulePickupPresenter> mPresenterProvider) {
    return new SchedulePickupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SchedulePickupActivity instance) {
    if (instance == null) {
      // A null activity is rejected before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * The static form assigns the field directly with no null check on the instance.
   */
  public static void injectMPresenter(
      SchedulePickupActivity instance, Provider<SchedulePickupPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
