/*
 * Dagger module mapping ProfileApi to VolleyProfileApi and ProfileFeedApi to VolleyProfileFeedApi.
 * The feed API also takes a PreferenceHandler because its constructor reads the people-search feed
 * path from preferences.
 */
package com.bradalia.profile.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.VolleyProfileApi;
import com.bradalia.profile.models.api.VolleyProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ProfileApiModule {

    @Provides
    public ProfileApi provideVolleyProfileApi(ElApiFactory factory) {
        return new VolleyProfileApi(factory);
    }

    @Provides
    public ProfileFeedApi provideVolleyProfileFeedApi(ElApiFactory factory, PreferenceHandler preferenceHandler) {
        return new VolleyProfileFeedApi(factory, preferenceHandler);
    }
}
