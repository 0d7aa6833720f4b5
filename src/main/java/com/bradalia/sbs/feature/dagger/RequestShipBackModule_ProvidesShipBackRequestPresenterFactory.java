/*
 * Turns the module's presenter method into a Provider. It holds the module and five dependency
 * providers. get() pulls one value from each provider and passes them to the module, and create is
 * the static entry point the component uses to build it.
 */
package com.bradalia.sbs.feature.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.feature.presenter.RequestShipBackPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestShipBackModule_ProvidesShipBackRequestPresenterFactory implements Factory<RequestShipBackPresenter> {
  private final RequestShipBackModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<SBSApi> sbsApiProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  public RequestShipBackModule_ProvidesShipBackRequestPresenterFactory(
      RequestShipBackModule module, 
      Provider<PreferenceHandler> preferenceHandlerProvider, 
      Provider<SBSApi> sbsApiProvider, 
      Provider<NetworkUtils> networkUtilsProvider, 
      Provider<RxSchedulersHook> rxSchedulersHookProvider, 
      Provider<ELEventLogger> eventLoggerProvider) {  
    // These asserts only fire with assertions enabled; without them a null provider is stored and
    // fails with NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert sbsApiProvider != null;
    this.sbsApiProvider = sbsApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public RequestShipBackPresenter get() {  
    // Each call fetches every dependency anew, in argument order from preferences to event logger.
    // If one provider throws, the later ones are not called and no presenter is built. A null
    // return from the module becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesShipBackRequestPresenter(preferenceHandlerProvider.get(), sbsApiProvider.get(), networkUtilsProvider.get(), rxSchedulersHookProvider.get(), eventLoggerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestShipBackPresenter> create(
      RequestShipBackModule module, 
      Provider<PreferenceHandler> preferenceHandlerProvider, 
      Provider<SBSApi> sbsApiProvider, 
      Provider<NetworkUtils> networkUtilsProvider, 
      Provider<RxSchedulersHook> rxSchedulersHookProvider, 
      Provider<ELEventLogger> eventLoggerProvider) {  
    return new RequestShipBackModule_ProvidesShipBackRequestPresenterFactory(module, preferenceHandlerProvider, sbsApiProvider, networkUtilsProvider, rxSchedulersHookProvider, eventLoggerProvider);  }
}
