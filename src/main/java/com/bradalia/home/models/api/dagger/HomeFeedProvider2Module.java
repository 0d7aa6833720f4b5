/*
 * Dagger module that provides a HomeFeedProvider2 by wrapping the graph's ElApiFactory in a
 * HomeFeedProvider2Impl. With no scope annotation, each provision builds a new instance.
 */
package com.bradalia.home.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.home.models.api.HomeFeedProvider2Impl;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeFeedProvider2Module {

    @Provides
    public HomeFeedProvider2 providerFeedProvider(ElApiFactory factory) {
        return new HomeFeedProvider2Impl(factory);
    }
}
