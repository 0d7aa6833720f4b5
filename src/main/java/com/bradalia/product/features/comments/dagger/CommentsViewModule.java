/*
 * Supplies the comments presenter, pairing the CommentsView given at construction with services
 * resolved from the graph.
 */
package com.bradalia.product.features.comments.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.comments.CommentsView;
import com.bradalia.product.features.comments.presenters.CommentsPresenter;
import com.bradalia.product.features.comments.presenters.CommentsPresenterImpl;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@ActivityScope
@dagger.Module
public class CommentsViewModule {

    private CommentsView view;


    public CommentsViewModule(CommentsView view){
        this.view = view;


    }


    /**
     * This method carries no scope annotation, so every call builds a new CommentsPresenterImpl
     * bound to the same stored view; the parameter order here is the order the presenter factory
     * passes its providers.
     */
    @Provides
    public CommentsPresenter providePresenter(PreferenceHandler preferenceHandler, CommentApi commentApi, ELEventLogger eventLogger,
                                              RxSchedulersHook schedulersHook, NetworkUtils networkUtils){
        return new CommentsPresenterImpl(view,preferenceHandler,commentApi, eventLogger,schedulersHook,networkUtils);
    }
}
