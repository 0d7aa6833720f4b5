/*
 * Dagger factory that, on every get, fetches the Application from its provider and asks
 * LoggerModule for a new AppLog.
 */
package com.bradalia.utils.dagger;

import android.app.Application;

import com.bradalia.utils.AppLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerModule_ProviderLoggerFactory implements Factory<AppLog> {
  private final LoggerModule module;
  private final Provider<Application> appProvider;

  public LoggerModule_ProviderLoggerFactory(
      LoggerModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppLog get() {
    // The Application is resolved at get time, not at construction; a null result would throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providerLogger(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppLog> create(LoggerModule module, Provider<Application> appProvider) {
    return new LoggerModule_ProviderLoggerFactory(module, appProvider);
  }
}
