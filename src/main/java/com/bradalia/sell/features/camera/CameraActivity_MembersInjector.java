/*
 * Fills CameraActivity's preference, event-logger, scheduler-hook and API-factory fields from
 * Dagger providers. The create factory builds an injector holding the four providers. Each
 * injectMembers call then takes one instance from every provider and writes it straight into the
 * activity's fields, so those fields cannot be private. The static inject methods each set a
 * single field from a given provider.
 */
package com.bradalia.sell.features.camera;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<ElApiFactory> elApiFactoryProvider;

  public CameraActivity_MembersInjector(
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ElApiFactory> elApiFactoryProvider) {
    // These asserts reject a null provider only when Java assertions are enabled; otherwise a null
    // provider fails later, when injectMembers calls get on it.
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert elApiFactoryProvider != null;
    this.elApiFactoryProvider = elApiFactoryProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ElApiFactory> elApiFactoryProvider) {
    return new CameraActivity_MembersInjector(
        preferenceHandlerProvider,
        eventLoggerProvider,
        rxSchedulersHookProvider,
        elApiFactoryProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // A null activity fails here with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get may return a new or a shared instance, as the provider's binding decides; nothing
    // is cached in this class.
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.eventLogger = eventLoggerProvider.get();
    instance.schedulersHook = rxSchedulersHookProvider.get();
    instance.apiFactory = elApiFactoryProvider.get();
  }

  public static void injectPreferenceHandler(
      CameraActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectEventLogger(
      CameraActivity instance, Provider<ELEventLogger> eventLoggerProvider) {
    instance.eventLogger = eventLoggerProvider.get();
  }

  public static void injectRxSchedulersHook(
      CameraActivity instance, Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    instance.schedulersHook = rxSchedulersHookProvider.get();
  }

  public static void injectElApiFactory(
      CameraActivity instance, Provider<ElApiFactory> elApiFactoryProvider) {
    instance.apiFactory = elApiFactoryProvider.get();
  }
}
