/*
 * Adapts PincodeVerificationModule.providesPresenter into a Provider for the component's graph.
 * The constructor stores the module and six input providers. Each get() pulls one value from every
 * input provider, passes them to the module, and rejects a null result. create is a static
 * shortcut to the constructor, used by DaggerPincodeVerificationComponent.initialize.
 */
package com.bradalia.misc.pincode_verification.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.pincode_verification.api.PinCodeApiProvider;
import com.bradalia.misc.pincode_verification.presenter.PincodeVerificationPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PincodeVerificationModule_ProvidesPresenterFactory
    implements Factory<PincodeVerificationPresenter> {
  /**
   * Kept for calls to providesPresenter; its view field ends up in every presenter this factory
   * returns.
   */
  private final PincodeVerificationModule module;

  private final Provider<PinCodeApiProvider> pinCodeApiProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  public PincodeVerificationModule_ProvidesPresenterFactory(
      PincodeVerificationModule module,
      Provider<PinCodeApiProvider> pinCodeApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // These asserts only check anything when assertions are enabled, so with them off a null
    // provider is stored and fails later in get().
    assert module != null;
    this.module = module;
    assert pinCodeApiProvider != null;
    this.pinCodeApiProvider = pinCodeApiProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public PincodeVerificationPresenter get() {
    // Arguments are evaluated left to right: pin code API, preferences, scheduler hook, network
    // utils, event bus, then logger. If one get() throws, the later providers are not called and
    // no presenter is built. A null from the module becomes a NullPointerException with the
    // message given.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            pinCodeApiProvider.get(),
            preferenceHandlerProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventBusProvider.get(),
            eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the Factory type rather than this class, so callers see only get().
   */
  public static Factory<PincodeVerificationPresenter> create(
      PincodeVerificationModule module,
      Provider<PinCodeApiProvider> pinCodeApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new PincodeVerificationModule_ProvidesPresenterFactory(
        module,
        pinCodeApiProvider,
        preferenceHandlerProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventBusProvider,
        eventLoggerProvider);
  }
}
