/*
 * Dagger factory for the presenter binding: it stores the module and five providers. Each get()
 * takes one value from every provider, in parameter order, and passes them to
 * SBSModule.providesShipBackRequestPresenter. Nothing is cached, so each call returns whatever the
 * module method returns for that fresh set of inputs.
 */
package com.bradalia.sbs.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.presenter.ShipBackRequestPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SBSModule_ProvidesShipBackRequestPresenterFactory implements Factory<ShipBackRequestPresenter> {
  private final SBSModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<SBSApi> sbsApiProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  public SBSModule_ProvidesShipBackRequestPresenterFactory(SBSModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<SBSApi> sbsApiProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<ELEventLogger> eventLoggerProvider) {  
    // The asserts check arguments only when Java assertions are enabled; otherwise a null is
    // stored and causes a NullPointerException on the first get().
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
  public ShipBackRequestPresenter get() {  
    // Java evaluates arguments left to right, so the preference, api, network, schedulers and
    // logger lookups happen in that order. A null presenter from the module throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesShipBackRequestPresenter(preferenceHandlerProvider.get(), sbsApiProvider.get(), networkUtilsProvider.get(), rxSchedulersHookProvider.get(), eventLoggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerSBSComponent; it does the same as calling the constructor
   * directly.
   */
  public static Factory<ShipBackRequestPresenter> create(SBSModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<SBSApi> sbsApiProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<ELEventLogger> eventLoggerProvider) {  
    return new SBSModule_ProvidesShipBackRequestPresenterFactory(module, preferenceHandlerProvider, sbsApiProvider, networkUtilsProvider, rxSchedulersHookProvider, eventLoggerProvider);
  }
}
