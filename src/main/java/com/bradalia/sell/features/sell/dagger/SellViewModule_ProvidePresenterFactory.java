/*
 * Adapts SellViewModule.providePresenter to the Provider interface. It keeps the module plus one
 * provider per parameter, and each get() pulls a value from every provider before calling the
 * module. The component reaches it through create(), and the constructor only stores its
 * arguments. No result is kept between calls, so repeated get() calls ask the module again each
 * time.
 */
package com.bradalia.sell.features.sell.dagger;

import com.bradalia.address.models.api.AddressApi;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SellViewModule_ProvidePresenterFactory implements Factory<SellContract.Presenter> {
  /**
   * The module whose providePresenter does the actual construction; it also holds the view.
   */
  private final SellViewModule module;
  private final Provider<SellApi> sellApiProvider;
  private final Provider<AddressApi> addressApiProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<ImageRequestProvider> imageRequestProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<VerificationApi> verificationApiProvider;

  /**
   * The asserts fire only when assertions are enabled. Otherwise a null provider is stored here
   * and fails later, at get(), with a NullPointerException.
   */
  public SellViewModule_ProvidePresenterFactory(
      SellViewModule module,
      Provider<SellApi> sellApiProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<ImageRequestProvider> imageRequestProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<VerificationApi> verificationApiProvider) {
    assert module != null;
    this.module = module;
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
    assert addressApiProvider != null;
    this.addressApiProvider = addressApiProvider;
    assert imageApiProvider != null;
    this.imageApiProvider = imageApiProvider;
    assert imageRequestProvider != null;
    this.imageRequestProvider = imageRequestProvider;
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
    assert verificationApiProvider != null;
    this.verificationApiProvider = verificationApiProvider;
  }

  /**
   * The ten providers are called left to right, sellApiProvider first and verificationApiProvider
   * last. If any of them throws, providePresenter is never reached. A null presenter from the
   * module becomes a NullPointerException carrying this message rather than a null injected into
   * the activity.
   */
  @Override
  public SellContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(
            sellApiProvider.get(),
            addressApiProvider.get(),
            imageApiProvider.get(),
            imageRequestProvider.get(),
            preferenceHandlerProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventBusProvider.get(),
            eventLoggerProvider.get(),
            verificationApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor. Every provider parameter has a
   * distinct type, so passing two of them in swapped positions fails to compile instead of wiring
   * the wrong object.
   */
  public static Factory<SellContract.Presenter> create(
      SellViewModule module,
      Provider<SellApi> sellApiProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<ImageRequestProvider> imageRequestProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<VerificationApi> verificationApiProvider) {
    return new SellViewModule_ProvidePresenterFactory(
        module,
        sellApiProvider,
        addressApiProvider,
        imageApiProvider,
        imageRequestProvider,
        preferenceHandlerProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventBusProvider,
        eventLoggerProvider,
        verificationApiProvider);
  }
}
