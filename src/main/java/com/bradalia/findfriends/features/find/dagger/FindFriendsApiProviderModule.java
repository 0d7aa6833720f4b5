/*
 * Supplies a new Gson and a FindFriendsApiImpl built from the graph's ElApiFactory and that Gson.
 * Neither method caches, so each request creates new instances.
 */
package com.bradalia.findfriends.features.find.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.findfriends.models.api.FindFriendsApiImpl;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

@Module
public class FindFriendsApiProviderModule {

    @Provides
    public Gson providesGson() {
        return new Gson();
    }

    @Provides
    public FindFriendsApi provideFindFriendsApi(ElApiFactory elApiFactory, Gson gson) {
        return new FindFriendsApiImpl(elApiFactory, gson);
    }

}
