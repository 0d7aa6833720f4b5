/*
 * Supplies the section presenter bound to the view given at construction; its other four
 * dependencies arrive as parameters resolved by the component.
 */
package com.bradalia.notifications.features.notification_page.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionView;
import com.bradalia.notifications.features.notification_page.sections.presenters.NotificationSectionPresenter;
import com.bradalia.notifications.features.notification_page.sections.presenters.NotificationSectionPresenterImpl;
import com.bradalia.notifications.models.api.NotificationApi;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationSectionViewModule {

  /**
   * Not checked for null; every presenter this module makes shares this one view.
   */
  private NotificationSectionView view;

  public NotificationSectionViewModule(final NotificationSectionView view) {
    this.view = view;
  }

  /**
   * Returns a new NotificationSectionPresenterImpl on each call and keeps no instance.
   */
  @Provides
  public NotificationSectionPresenter providePresenter(NotificationApi api,
                                                RxSchedulersHook rxSchedulersHook,
                                                NetworkUtils networkUtils,
                                                ELEventLogger eventLogger) {

    return new NotificationSectionPresenterImpl(view, api, rxSchedulersHook, networkUtils, eventLogger);
  }
}
