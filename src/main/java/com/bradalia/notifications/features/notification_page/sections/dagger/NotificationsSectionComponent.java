package com.bradalia.notifications.features.notification_page.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionFragment;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;

import dagger.Component;

/**
 * Fragment-scoped component. Shared services come from BradaliaComponent, and the builder needs both
 * that parent and a NotificationSectionViewModule.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class, modules = {
    NotificationSectionViewModule.class,
    NotificationApiModule.class
})
public interface NotificationsSectionComponent {
  void inject(NotificationSectionFragment fragment);
}
