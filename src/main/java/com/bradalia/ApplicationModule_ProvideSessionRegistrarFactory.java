package com.bradalia;

import android.app.Application;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.SessionRegistrar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSessionRegistrarFactory implements Factory<SessionRegistrar> {
  private final ApplicationModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  public ApplicationModule_ProvideSessionRegistrarFactory(
      ApplicationModule module,
      Provider<Application> applicationProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public SessionRegistrar get() {
    return Preconditions.checkNotNull(
        module.provideSessionRegistrar(applicationProvider.get(), eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionRegistrar> create(
      ApplicationModule module,
      Provider<Application> applicationProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new ApplicationModule_ProvideSessionRegistrarFactory(
        module, applicationProvider, eventLoggerProvider);
  }
}
