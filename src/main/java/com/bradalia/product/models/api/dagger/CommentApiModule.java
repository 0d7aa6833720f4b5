/*
 * Dagger module that supplies the CommentApi dependency, building a VolleyCommentApi around the
 * injected ElApiFactory.
 */
package com.bradalia.product.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.VolleyCommentApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentApiModule {

    /**
     * Unscoped, so every injection of CommentApi receives a fresh VolleyCommentApi.
     */
    @Provides
    public CommentApi provideVolleyCommentApi(ElApiFactory elApiFactory){
        return new VolleyCommentApi(elApiFactory);
    }

}
