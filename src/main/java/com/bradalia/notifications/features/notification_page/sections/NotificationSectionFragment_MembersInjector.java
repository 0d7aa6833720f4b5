/*
 * Sets NotificationSectionFragment's presenter field from a provider. injectMembers rejects a null
 * fragment with NullPointerException before touching the provider, while injectMPresenter makes
 * the same assignment without that check. Each call invokes the provider's get() again, so the
 * fragment holds whatever that call returns.
 */
package com.bradalia.notifications.features.notification_page.sections;

import com.bradalia.notifications.features.notification_page.sections.presenters.NotificationSectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSectionFragment_MembersInjector
    implements MembersInjector<NotificationSectionFragment> {
  private final Provider<NotificationSectionPresenter> mPresenterProvider;

  public NotificationSectionFragment_MembersInjector(
      Provider<NotificationSectionPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NotificationSectionFragment> create(
      Provider<NotificationSectionPresenter> mPresenterProvider) {
    return new NotificationSectionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationSectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      NotificationSectionFragment instance,
      Provider<NotificationSectionPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
