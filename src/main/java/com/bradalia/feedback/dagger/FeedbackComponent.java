package com.bradalia.feedback.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.feedback.FeedbackActivity;
import com.bradalia.feedback.models.api.dagger.FeedbackApiModule;

import dagger.Component;

/**
 * Activity-scoped graph that takes shared objects from BradaliaComponent and injects only
 * FeedbackActivity.
 */
@ActivityScope
@Component(
  dependencies = {BradaliaComponent.class},
  modules = {FeedbackViewModule.class, FeedbackApiModule.class}
)
public interface FeedbackComponent {
  void inject(FeedbackActivity target);
}
