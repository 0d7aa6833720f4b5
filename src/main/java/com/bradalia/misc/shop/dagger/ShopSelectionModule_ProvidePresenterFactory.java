/*
 * Adapts the module's providePresenter method to a Factory. Each get() fetches the three services
 * from their providers in parameter order, passes them to the module, and rejects a null result.
 * No instance is kept, so each call yields whatever new presenter the module builds.
 */
package com.bradalia.misc.shop.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.shop.presenter.ShopSelectionPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopSelectionModule_ProvidePresenterFactory implements Factory<ShopSelectionPresenter> {
  private final ShopSelectionModule module;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * These null checks run only with assertions enabled; otherwise a null provider surfaces as a
   * NullPointerException inside get().
   */
  public ShopSelectionModule_ProvidePresenterFactory(ShopSelectionModule module, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    assert module != null;
    this.module = module;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public ShopSelectionPresenter get() {  
    // Each dependency is requested from its provider afresh on every call, never reused from an
    // earlier get().
    return Preconditions.checkNotNull(
        module.providePresenter(networkUtilsProvider.get(), rxSchedulersHookProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses; it does the same as calling the constructor directly.
   */
  public static Factory<ShopSelectionPresenter> create(ShopSelectionModule module, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new ShopSelectionModule_ProvidePresenterFactory(module, networkUtilsProvider, rxSchedulersHookProvider, preferenceHandlerProvider);
  }
}
