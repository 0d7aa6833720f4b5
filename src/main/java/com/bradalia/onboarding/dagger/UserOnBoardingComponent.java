package com.bradalia.onboarding.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.feedback.models.api.dagger.FeedbackApiModule;
import com.bradalia.onboarding.UserOnBoardingActivity;

import dagger.Component;

/**
 * BradaliaComponent must expose every object the presenter needs from outside these two modules.
 */
@Component(
  dependencies = BradaliaComponent.class,
  modules = {UserOnBoardingModule.class, FeedbackApiModule.class}
)
@ActivityScope
public interface UserOnBoardingComponent {
    void inject(UserOnBoardingActivity activity);
}
