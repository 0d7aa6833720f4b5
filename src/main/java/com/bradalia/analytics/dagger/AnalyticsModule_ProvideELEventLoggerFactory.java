/*
 * Dagger factory for ELEventLogger that gathers its two inputs from providers and hands them to
 * AnalyticsModule. The module's own prefName and send-to-Facebook flag are held inside the module
 * instance, so the factory needs only the Application and PreferenceHandler providers. Each get()
 * resolves both providers and calls the module again, and a null result fails at once.
 */
package com.bradalia.analytics.dagger;

import android.app.Application;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideELEventLoggerFactory implements Factory<ELEventLogger> {
  private final AnalyticsModule module;
  private final Provider<Application> appProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public AnalyticsModule_ProvideELEventLoggerFactory(AnalyticsModule module, Provider<Application> appProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override 
  public ELEventLogger get() {  
    // The Application is fetched before the PreferenceHandler, matching the module method's
    // parameter order.
    return Preconditions.checkNotNull(
        module.provideELEventLogger(appProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ELEventLogger> create(AnalyticsModule module, Provider<Application> appProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new AnalyticsModule_ProvideELEventLoggerFactory(module, appProvider, preferenceHandlerProvider);
  }
}
