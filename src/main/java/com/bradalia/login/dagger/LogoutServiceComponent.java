/*
 * Declares LogoutService injection, drawing only on BradaliaComponent and LoginProviderModule,
 * under ServiceScope.
 */
package com.bradalia.login.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.login.LogoutService;
import com.bradalia.login.models.api.LoginProviderModule;

import dagger.Component;

@ServiceScope
@Component(dependencies = BradaliaComponent.class, modules = LoginProviderModule.class)
public interface LogoutServiceComponent {
    void inject(LogoutService logoutService);
}
