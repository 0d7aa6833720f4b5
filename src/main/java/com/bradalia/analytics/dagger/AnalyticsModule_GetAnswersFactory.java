/*
 * Dagger factory for the Answers instance: get() asks the module and fails if it returns null. It
 * holds no cached value, so each get() calls the module again.
 */
package com.bradalia.analytics.dagger;

import com.crashlytics.android.answers.Answers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_GetAnswersFactory implements Factory<Answers> {
  private final AnalyticsModule module;

  public AnalyticsModule_GetAnswersFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Answers get() {  
    return Preconditions.checkNotNull(
        module.getAnswers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Answers> create(AnalyticsModule module) {  
    return new AnalyticsModule_GetAnswersFactory(module);
  }
}
