package com.bradalia.sbs.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.sbs.ShipBackRequestActivity;
import com.bradalia.sbs.api.SBSApiModule;

import dagger.Component;

/**
 * The parent BradaliaComponent supplies preferences, the api factory, network utils, the schedulers
 * hook and the event logger.
 */
@Component(
  dependencies = {BradaliaComponent.class}, modules = {SBSModule.class, SBSApiModule.class}
)
@ActivityScope
public interface SBSComponent {
    void inject(ShipBackRequestActivity activity);
}
