package com.bradalia.product.features.comments.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.models.api.dagger.CommentApiModule;

import dagger.Component;

/**
 * Activity-scoped graph for the comments screen. It takes shared services from BradaliaComponent and
 * needs a CommentsViewModule supplied by the caller.
 */
@ActivityScope
@Component(
        dependencies = BradaliaComponent.class,
        modules = {CommentsViewModule.class,CommentApiModule.class}
)
public interface CommentsComponent {

    void inject(CommentsActivity activity);
}
