package com.bradalia.chat.controllers.quick_action;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.quick_action.QuickActionIntentService;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;

import dagger.Component;

/**
 * Graph of the notification quick-action service (accept/decline and other one-tap API calls).
 */
@ServiceScope
@Component(dependencies = BradaliaComponent.class, modules = ChatApiProviderModule.class)
public interface QuickActionComponent {
    void inject(QuickActionIntentService service);
}
