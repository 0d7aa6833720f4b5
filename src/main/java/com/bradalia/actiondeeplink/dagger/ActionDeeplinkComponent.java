package com.bradalia.actiondeeplink.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.actiondeeplink.ActionDeeplinkService;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.base.scopes.ServiceScope;

import dagger.Component;

/**
 * Only injects the service; BradaliaComponent must supply ElApiFactory and NetworkUtils, and the
 * builder refuses to build without it.
 */
@ServiceScope
@Component(modules = {ApiActionDeeplinkModule.class}, dependencies = {BradaliaComponent.class})
public interface ActionDeeplinkComponent {
    public void inject(ActionDeeplinkService actionDeeplinkService);
}
