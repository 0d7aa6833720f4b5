package com.bradalia.views.widgets.sales_agent.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.sales_agent.CollectionShareActivity;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {BradaliaComponent.class},
        modules = {SalesAgentViewModule.class, SalesAgentApiModule.class}
)
public interface SalesAgentComponent {

    // Fills the activity's presenter. The parent component must expose ElApiFactory.
    void inject(CollectionShareActivity activity);
}
