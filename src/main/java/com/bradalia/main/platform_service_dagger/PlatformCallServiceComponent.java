/*
 * Declares the injector for PlatformCallService, drawing on the parent BradaliaComponent and
 * AuthTokenProviderModule; DaggerPlatformCallServiceComponent implements it.
 */
package com.bradalia.main.platform_service_dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.main.PlatformCallService;
import com.bradalia.main.auth_token.AuthTokenProviderModule;

import dagger.Component;

/**
 * Service-scoped. ElApiFactory, NetworkUtils and ELSession all come from BradaliaComponent's exposed
 * methods.
 */
@ServiceScope
@Component(
        dependencies = BradaliaComponent.class,
        modules = {
                AuthTokenProviderModule.class
        }
)
public interface PlatformCallServiceComponent {
    // The only entry point; it fills the service's fields and returns nothing.
    void inject(PlatformCallService service);
}
