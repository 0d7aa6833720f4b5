package com.bradalia.notifications.features.notification_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.notifications.features.notification_page.NotificationsActivity;

import dagger.Component;

/**
 * Lives for one activity. BradaliaComponent must expose eventLogger() and preferenceHandler() for
 * the wiring to compile.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {NotificationModule.class})
public interface NotificationsComponent {
  void inject(NotificationsActivity activity);
}
