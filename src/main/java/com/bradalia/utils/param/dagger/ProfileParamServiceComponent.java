package com.bradalia.utils.param.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.utils.param.ProfileParamService;

import dagger.Component;

/**
 * Needs BradaliaComponent to expose elApiFactory, preferenceHandler and networkUtils for this
 * component to resolve its bindings.
 */
@ServiceScope
@Component(
        dependencies = {BradaliaComponent.class},
        modules = {ProfileParamServiceModule.class}
)
public interface ProfileParamServiceComponent {
    void inject(ProfileParamService service);
}
