/*
 * Binds LikePresenter to a LikePresenterImpl tied to one LikeView. The module receives that view
 * at construction and passes it to every presenter it creates.
 */
package com.bradalia.views.widgets.like_component.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.views.widgets.like_component.LikeApi;
import com.bradalia.views.widgets.like_component.LikeView;
import com.bradalia.views.widgets.like_component.presenters.LikePresenter;
import com.bradalia.views.widgets.like_component.presenters.LikePresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class LikeButtonModule {

    /**
     * Not checked for null here; each presenter receives whatever view was passed in.
     */
    LikeView likeView;

    public LikeButtonModule(LikeView likeView) {
        this.likeView = likeView;
    }

    @Provides
    public LikePresenter providesLikePresenter(LikeApi likeApi, NetworkUtils networkUtils) {
        return new LikePresenterImpl(likeView, networkUtils, likeApi);
    }
}
