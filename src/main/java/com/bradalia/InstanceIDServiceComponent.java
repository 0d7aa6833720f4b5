/*
 * Injector for MyFirebaseInstanceIDService, scoped to a service, built from
 * AuthTokenProviderModule plus objects exposed by BradaliaComponent.
 */
package com.bradalia;

import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.main.auth_token.AuthTokenProviderModule;

import dagger.Component;

@ServiceScope
@Component(modules = {
        AuthTokenProviderModule.class
}, dependencies = {
        BradaliaComponent.class
}
)
public interface InstanceIDServiceComponent {
    void inject(MyFirebaseInstanceIDService service);
}
