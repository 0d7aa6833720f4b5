/*
 * Adapts ShippingViewModule.providePresenter to a Provider, so the component can ask for a
 * presenter when it needs one. The constructor stores the module and four dependency providers.
 * Each get() resolves every dependency afresh, calls the module with the results and rejects a
 * null presenter. create is the static entry point the component uses.
 */
package com.bradalia.checkout.features.shipping.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.shipping.ShippingPresenter;
import com.bradalia.checkout.models.api.ShippingApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShippingViewModule_ProvidePresenterFactory implements Factory<ShippingPresenter> {
  private final ShippingViewModule module;

  private final Provider<ShippingApi> shippingApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ShippingViewModule_ProvidePresenterFactory(
      ShippingViewModule module,
      Provider<ShippingApi> shippingApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts only fire with JVM assertions enabled. Otherwise a null is stored and shows up
    // later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert shippingApiProvider != null;
    this.shippingApiProvider = shippingApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public ShippingPresenter get() {
    // Dependencies are fetched in argument order: API, schedulers hook, network utils, then
    // preferences. If any provider throws, the later ones are not called and the module method
    // never runs.
    return Preconditions.checkNotNull(
        module.providePresenter(
            shippingApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            preferenceHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor; it does no caching, so a component that needs a single presenter
   * must add its own.
   */
  public static Factory<ShippingPresenter> create(
      ShippingViewModule module,
      Provider<ShippingApi> shippingApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new ShippingViewModule_ProvidePresenterFactory(
        module,
        shippingApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        preferenceHandlerProvider);
  }
}
