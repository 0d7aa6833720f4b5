package com.bradalia.utils.hometabs.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.utils.hometabs.GetHomeTabsService;

import dagger.Component;

/**
 * BradaliaComponent must expose elApiFactory, networkUtils and stringCacheStore for this component
 * to build.
 */
@ServiceScope
@Component(modules = HomeTabsModule.class, dependencies = BradaliaComponent.class)
public interface HomeTabsComponent {
    void inject(GetHomeTabsService getHomeTabsService);
}
