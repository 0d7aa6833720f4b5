package com.bradalia.views.widgets.like_component.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.views.widgets.like_component.LikeButton;

import dagger.Component;

/**
 * Needs BradaliaComponent for ElApiFactory and NetworkUtils. LikeButtonModule must be set because it
 * carries the LikeView.
 */
@ActivityScope
@Component(
        dependencies = BradaliaComponent.class,
        modules = {LikeButtonModule.class, LikeApiModule.class}
)
public interface LikeViewComponent {

    void inject(LikeButton likeButton);

}
