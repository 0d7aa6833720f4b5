/*
 * Turns StockModule.providePresenter into a Provider. Each get first pulls a SellApi from the
 * given provider, then asks the module for a presenter, and throws NullPointerException if the
 * module returns null.
 */
package com.bradalia.sell.features.sell.stage.stock.dagger;

import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.stock.StockPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StockModule_ProvidePresenterFactory implements Factory<StockPresenter> {
  private final StockModule module;

  private final Provider<SellApi> sellApiProvider;

  public StockModule_ProvidePresenterFactory(
      StockModule module, Provider<SellApi> sellApiProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise null arguments are
    // stored here and fail later, on the first get.
    assert module != null;
    this.module = module;
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
  }

  @Override
  public StockPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(sellApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StockPresenter> create(
      StockModule module, Provider<SellApi> sellApiProvider) {
    return new StockModule_ProvidePresenterFactory(module, sellApiProvider);
  }
}
