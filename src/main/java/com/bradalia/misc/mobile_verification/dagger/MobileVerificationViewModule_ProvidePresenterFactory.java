/*
 * Builds a presenter on demand from six inputs: the view module plus five providers, for the API,
 * scheduler hook, network utils, event bus and preferences. get() takes one value from each
 * provider in that order and passes them to the module's providePresenter, rejecting a null
 * result. create() is a static shortcut to the constructor that returns the Factory type. The
 * component uses it when it wires its providers.
 */
package com.bradalia.misc.mobile_verification.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MobileVerificationViewModule_ProvidePresenterFactory
    implements Factory<MobileVerificationPresenter> {
  private final MobileVerificationViewModule module;

  private final Provider<VerificationApi> verificationApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public MobileVerificationViewModule_ProvidePresenterFactory(
      MobileVerificationViewModule module,
      Provider<VerificationApi> verificationApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null module or provider is
    // stored as is, and it fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert verificationApiProvider != null;
    this.verificationApiProvider = verificationApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public MobileVerificationPresenter get() {
    // The providers are read left to right before the module runs. An exception from any of them,
    // such as the null checks in the component's providers, stops the build before a presenter
    // exists. A fresh value is fetched from every provider on each get(), so nothing is cached
    // between calls.
    return Preconditions.checkNotNull(
        module.providePresenter(
            verificationApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventBusProvider.get(),
            preferenceHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. The declared return type keeps the concrete class out of the
   * caller's code.
   */
  public static Factory<MobileVerificationPresenter> create(
      MobileVerificationViewModule module,
      Provider<VerificationApi> verificationApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new MobileVerificationViewModule_ProvidePresenterFactory(
        module,
        verificationApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventBusProvider,
        preferenceHandlerProvider);
  }
}
