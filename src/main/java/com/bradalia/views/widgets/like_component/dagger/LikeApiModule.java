/*
 * Supplies the LikeApi binding as a LikeApiImpl built over the ElApiFactory that the graph
 * provides.
 */
package com.bradalia.views.widgets.like_component.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.views.widgets.like_component.LikeApi;
import com.bradalia.views.widgets.like_component.LikeApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class LikeApiModule {

    @Provides
    public LikeApi provideLikeApi(ElApiFactory elApiFactory) {
        return new LikeApiImpl(elApiFactory);
    }
}
