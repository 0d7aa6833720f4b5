/*
 * Dagger module that binds FeedbackApi by wrapping the injected ElApiFactory in a new
 * FeedbackApiImpl whenever the binding is provided.
 */
package com.bradalia.feedback.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.feedback.models.api.FeedbackApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackApiModule {

    @Provides
    public FeedbackApi provideFeedbackApi(ElApiFactory factory) {
        return new FeedbackApiImpl(factory);
    }
}
