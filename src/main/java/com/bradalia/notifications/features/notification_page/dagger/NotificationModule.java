/*
 * Binds NotificationPresenter to NotificationPresenterImpl, pairing the view given at construction
 * with a PreferenceHandler taken from the graph.
 */
package com.bradalia.notifications.features.notification_page.dagger;

import com.bradalia.notifications.features.notification_page.NotificationsView;
import com.bradalia.notifications.features.notification_page.presenter.NotificationPresenter;
import com.bradalia.notifications.features.notification_page.presenter.NotificationPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationModule {
  private NotificationsView view;

  public NotificationModule(NotificationsView view) {
    this.view = view;
  }

  /**
   * Each call creates a new presenter, and every one of them shares the single view held by this
   * module.
   */
  @Provides
  public NotificationPresenter providePresenter(PreferenceHandler ph) {
    return new NotificationPresenterImpl(view, ph);
  }

}
