package com.bradalia.deeplink.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.main.auth_token.AuthTokenProviderModule;

import dagger.Component;

/**
 * Activity-scoped. Preferences, session and API factory come from BradaliaComponent; the router,
 * context, presenter and auth token come from the two modules.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = { DeeplinkModule.class, AuthTokenProviderModule.class })
public interface DeeplinkComponent {
    void inject(DeepLinkRootActivity activity);
}
