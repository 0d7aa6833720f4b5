/*
 * Factory for the presenter provider method. It holds the module plus one Provider per parameter.
 * Each get() pulls a value from every provider in parameter order and passes them to
 * providesActionDeeplinkPresenter. A null result is rejected with a NullPointerException carrying
 * the message shown. Nothing is cached, so repeated get() calls build separate presenters.
 */
package com.bradalia.actiondeeplink.dagger;

import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.presenter.ActionDeeplinkPresenter;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionDeeplinkModule_ProvidesActionDeeplinkPresenterFactory implements Factory<ActionDeeplinkPresenter> {
  private final ActionDeeplinkModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<ApiActionDeeplink> apiActionDeeplinkProvider;

  public ActionDeeplinkModule_ProvidesActionDeeplinkPresenterFactory(ActionDeeplinkModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<ApiActionDeeplink> apiActionDeeplinkProvider) {  
    // Assertions are skipped unless enabled at runtime, so in normal runs a null module or
    // provider is not caught here.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert apiActionDeeplinkProvider != null;
    this.apiActionDeeplinkProvider = apiActionDeeplinkProvider;
  }

  @Override
  public ActionDeeplinkPresenter get() {  
    // Each provider is asked again on every call; whether it hands back a shared or a new object
    // depends on that provider.
    return Preconditions.checkNotNull(
        module.providesActionDeeplinkPresenter(preferenceHandlerProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), apiActionDeeplinkProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards to the constructor and adds no checks of its own.
   */
  public static Factory<ActionDeeplinkPresenter> create(ActionDeeplinkModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<ApiActionDeeplink> apiActionDeeplinkProvider) {  
    return new ActionDeeplinkModule_ProvidesActionDeeplinkPresenterFactory(module, preferenceHandlerProvider, rxSchedulersHookProvider, networkUtilsProvider, apiActionDeeplinkProvider);
  }
}
