/*
 * A Dagger component at service scope. It takes bindings from BradaliaComponent plus the
 * notification and action-deeplink API modules, and it injects NotificationCountService and
 * NotificationDismissService. NotificationDismissService builds it in setupComponent.
 */
package com.bradalia.notifications;

import com.bradalia.BradaliaComponent;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;

import dagger.Component;

@Component(
        dependencies = {
                BradaliaComponent.class
        },
        modules = {
                NotificationApiModule.class,
                ApiActionDeeplinkModule.class
        }
)
@ServiceScope
public interface NotificationServiceComponent {

    void inject(NotificationCountService service);

    void inject(NotificationDismissService service);
}
