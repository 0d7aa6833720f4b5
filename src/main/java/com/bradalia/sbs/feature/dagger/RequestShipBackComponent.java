package com.bradalia.sbs.feature.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.sbs.api.SBSApiModule;
import com.bradalia.sbs.feature.RequestShipBackActivity;

import dagger.Component;

/**
 * Each build needs both modules and an BradaliaComponent, which supplies the shared dependencies
 * used here.
 */
@ActivityScope
@Component(
    dependencies = BradaliaComponent.class,
    modules = { RequestShipBackModule.class, SBSApiModule.class}
)
public interface RequestShipBackComponent {
    void inject(RequestShipBackActivity activity);
}
