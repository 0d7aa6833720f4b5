/*
 * Dagger factory for MoEngageLogger: get() takes the Application from its provider and lets
 * AnalyticsModule wrap the MoEHelper instance for that context. Nothing is cached, so each get()
 * builds a new logger, and a null result fails at once with the message below.
 */
package com.bradalia.analytics.dagger;

import android.app.Application;

import com.bradalia.analytics.tools.MoEngageLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideMoEngageLoggerFactory implements Factory<MoEngageLogger> {
  private final AnalyticsModule module;
  private final Provider<Application> applicationProvider;

  /**
   * Both arguments are required, but the asserts check this only when assertions are enabled.
   */
  public AnalyticsModule_ProvideMoEngageLoggerFactory(AnalyticsModule module, Provider<Application> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override 
  public MoEngageLogger get() {  
    return Preconditions.checkNotNull(
        module.provideMoEngageLogger(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoEngageLogger> create(AnalyticsModule module, Provider<Application> applicationProvider) {  
    return new AnalyticsModule_ProvideMoEngageLoggerFactory(module, applicationProvider);
  }
}
