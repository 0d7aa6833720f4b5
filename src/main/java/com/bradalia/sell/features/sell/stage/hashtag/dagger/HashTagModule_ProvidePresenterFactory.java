/*
 * Adapts HashTagModule.providePresenter to a Factory. The constructor stores the module and three
 * dependency providers, and each get() pulls fresh values from them, calls the module and rejects
 * a null result. create is the entry point DaggerHashtagComponent uses.
 */
package com.bradalia.sell.features.sell.stage.hashtag.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HashTagModule_ProvidePresenterFactory implements Factory<HashTagPresenter> {
  private final HashTagModule module;
  private final Provider<SellApi> sellApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public HashTagModule_ProvidePresenterFactory(
      HashTagModule module,
      Provider<SellApi> sellApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null is stored and fails
    // in get() on first use.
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
  public HashTagPresenter get() {
    // Dependencies are fetched in argument order, SellApi first, on every call, and this factory
    // caches nothing between calls.
    return Preconditions.checkNotNull(
        module.providePresenter(
            sellApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HashTagPresenter> create(
      HashTagModule module,
      Provider<SellApi> sellApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new HashTagModule_ProvidePresenterFactory(
        module, sellApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
