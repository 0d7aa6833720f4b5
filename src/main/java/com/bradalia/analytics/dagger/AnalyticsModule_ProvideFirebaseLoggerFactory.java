/*
 * Dagger factory for FirebaseLogger: get() takes the Application from its provider and lets
 * AnalyticsModule wrap the FirebaseAnalytics instance for that context. The module is called again
 * on every get(), and a null return fails with the message below instead of reaching callers.
 */
package com.bradalia.analytics.dagger;

import android.app.Application;

import com.bradalia.analytics.tools.FirebaseLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFirebaseLoggerFactory implements Factory<FirebaseLogger> {
  private final AnalyticsModule module;
  private final Provider<Application> applicationProvider;

  public AnalyticsModule_ProvideFirebaseLoggerFactory(AnalyticsModule module, Provider<Application> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override 
  public FirebaseLogger get() {  
    return Preconditions.checkNotNull(
        module.provideFirebaseLogger(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, taking the same two arguments.
   */
  public static Factory<FirebaseLogger> create(AnalyticsModule module, Provider<Application> applicationProvider) {  
    return new AnalyticsModule_ProvideFirebaseLoggerFactory(module, applicationProvider);
  }
}
