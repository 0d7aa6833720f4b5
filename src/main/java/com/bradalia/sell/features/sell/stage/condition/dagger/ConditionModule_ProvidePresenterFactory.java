/*
 * Dagger factory that turns the module's presenter method into a Provider. Each get call pulls
 * values from the three dependency providers, passes them to ConditionModule.providePresenter and
 * rejects a null result. The static create method is the entry point the generated component uses.
 */
package com.bradalia.sell.features.sell.stage.condition.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.condition.ConditionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProvidePresenterFactory implements Factory<ConditionPresenter> {
  private final ConditionModule module;
  private final Provider<SellApi> sellApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public ConditionModule_ProvidePresenterFactory(
      ConditionModule module,
      Provider<SellApi> sellApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored and fail later in get.
    assert module != null;
    this.module = module;
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public ConditionPresenter get() {  
    // Throws NullPointerException with this message if the module returns null; no result is
    // cached, so each call builds a new presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(sellApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConditionPresenter> create(
      ConditionModule module,
      Provider<SellApi> sellApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    return new ConditionModule_ProvidePresenterFactory(module, sellApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
