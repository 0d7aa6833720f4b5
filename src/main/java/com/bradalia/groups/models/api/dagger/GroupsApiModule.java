/*
 * Dagger module that binds GroupsApi and GroupsFeedApi to their Volley implementations, each built
 * around the ElApiFactory that Dagger supplies; with no scope annotation, each request gets a new
 * instance.
 */
package com.bradalia.groups.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.models.api.VolleyGroupsApi;
import com.bradalia.groups.models.api.VolleyGroupsFeedApi;

import dagger.Module;
import dagger.Provides;

@Module
public class GroupsApiModule {

    @Provides
    public GroupsApi provideVolleyGroupsApi(ElApiFactory factory){
        return new VolleyGroupsApi(factory);
    }

    @Provides
    public GroupsFeedApi provideVolleyGroupsFeedApi(ElApiFactory factory){
        return new VolleyGroupsFeedApi(factory);
    }
}
