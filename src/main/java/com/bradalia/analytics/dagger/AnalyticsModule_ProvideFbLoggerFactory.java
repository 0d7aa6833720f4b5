/*
 * Dagger factory for FbLogger: get() fetches the Application from its provider and lets
 * AnalyticsModule wrap a new Facebook app-events logger built from its context. Nothing is cached
 * here, and a null from the module fails immediately with the message below.
 */
package com.bradalia.analytics.dagger;

import android.app.Application;

import com.bradalia.analytics.tools.FbLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFbLoggerFactory implements Factory<FbLogger> {
  private final AnalyticsModule module;
  private final Provider<Application> appProvider;

  public AnalyticsModule_ProvideFbLoggerFactory(AnalyticsModule module, Provider<Application> appProvider) {  
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override 
  public FbLogger get() {  
    return Preconditions.checkNotNull(
        module.provideFbLogger(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<FbLogger> create(AnalyticsModule module, Provider<Application> appProvider) {  
    return new AnalyticsModule_ProvideFbLoggerFactory(module, appProvider);
  }
}
