/*
 * Dagger module that supplies ClosetFeedApi: each time one is requested, it wraps the injected
 * ElApiFactory in a new ClosetFeedApiImpl.
 */
package com.bradalia.profile.features.my_profile.closet.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApi;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class MyClosetApiModule {

    @Provides
    public ClosetFeedApi provideClosetFeedApi(ElApiFactory apiFactory) {
        return new ClosetFeedApiImpl(apiFactory);
    }

}
