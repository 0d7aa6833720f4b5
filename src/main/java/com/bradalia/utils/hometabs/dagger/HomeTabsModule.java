/*
 * Supplies HomeFeedProvider2 as a new HomeFeedProvider2Impl over the given ElApiFactory, with no
 * caching, so every request yields a fresh instance.
 */
package com.bradalia.utils.hometabs.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.home.models.api.HomeFeedProvider2Impl;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeTabsModule {

    @Provides
    public HomeFeedProvider2 provideApi(ElApiFactory apiFactory) {
        return new HomeFeedProvider2Impl(apiFactory);
    }
}
