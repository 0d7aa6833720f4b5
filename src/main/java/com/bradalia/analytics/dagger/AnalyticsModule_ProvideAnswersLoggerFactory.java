/*
 * Dagger factory that builds an AnswersLogger. get() first pulls Answers from its provider, hands
 * it to the module, and rejects a null result. It caches nothing, so each get() creates a new
 * logger from the module.
 */
package com.bradalia.analytics.dagger;

import com.crashlytics.android.answers.Answers;
import com.bradalia.analytics.tools.AnswersLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnswersLoggerFactory implements Factory<AnswersLogger> {
  private final AnalyticsModule module;
  private final Provider<Answers> answersProvider;

  public AnalyticsModule_ProvideAnswersLoggerFactory(AnalyticsModule module, Provider<Answers> answersProvider) {  
    assert module != null;
    this.module = module;
    // The asserts check arguments only when Java assertions are enabled.
    assert answersProvider != null;
    this.answersProvider = answersProvider;
  }

  @Override 
  public AnswersLogger get() {  
    return Preconditions.checkNotNull(
        module.provideAnswersLogger(answersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnswersLogger> create(AnalyticsModule module, Provider<Answers> answersProvider) {  
    return new AnalyticsModule_ProvideAnswersLoggerFactory(module, answersProvider);
  }
}
