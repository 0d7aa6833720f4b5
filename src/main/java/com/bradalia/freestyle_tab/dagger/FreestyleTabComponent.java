/*
 * Declares the activity-scoped component that takes PreferenceHandler and ElApiFactory from
 * BradaliaComponent and builds the presenter from the view and API modules.
 */
package com.bradalia.freestyle_tab.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.freestyle_tab.FreeStyleWithTabActivity;
import com.bradalia.freestyle_tab.models.api.dagger.FreestyleTabApiModule;

import dagger.Component;

@ActivityScope
@Component (
    dependencies = {BradaliaComponent.class},
    modules = {FreestyleTabViewModule.class, FreestyleTabApiModule.class}
)
public interface FreestyleTabComponent {

  // Fills the activity's injected members, here its presenter.
  void inject(FreeStyleWithTabActivity freeStyleWithTabActivity);
}
