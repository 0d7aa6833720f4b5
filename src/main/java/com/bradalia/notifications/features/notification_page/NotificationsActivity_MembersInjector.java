/*
 * Fills a notifications activity's event logger and presenter fields from Dagger providers. The
 * constructor keeps one provider per field, and injectMembers calls get on both of them and writes
 * the results into the activity. The static inject methods each set one field from a provider
 * passed in by the caller. The create method returns the same injector as the constructor.
 */
package com.bradalia.notifications.features.notification_page;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.notifications.features.notification_page.presenter.NotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<NotificationPresenter> presenterProvider;

  public NotificationsActivity_MembersInjector(
      Provider<ELEventLogger> eventLoggerProvider, Provider<NotificationPresenter> presenterProvider) {  
    // Asserts run only when assertions are enabled; otherwise a null provider is stored and fails
    // later at get().
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationsActivity> create(
      Provider<ELEventLogger> eventLoggerProvider, Provider<NotificationPresenter> presenterProvider) {  
      return new NotificationsActivity_MembersInjector(eventLoggerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {  
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventLogger = eventLoggerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * No null check here, unlike injectMembers.
   */
  public static void injectEventLogger(NotificationsActivity instance, Provider<ELEventLogger> eventLoggerProvider) {
    instance.eventLogger = eventLoggerProvider.get();
  }

  public static void injectPresenter(NotificationsActivity instance, Provider<NotificationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
