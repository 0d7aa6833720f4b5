package com.bradalia.misc.rate_app;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;

import dagger.Component;

/**
 * Declares the service-scoped injector for RateAppService; EditProfileApiModule supplies its
 * bindings and BradaliaComponent its dependencies.
 */
@ServiceScope
@Component(dependencies = {BradaliaComponent.class}, modules = {EditProfileApiModule.class})
public interface RateAppServiceComponent {

    void inject(RateAppService rateAppService);
}
