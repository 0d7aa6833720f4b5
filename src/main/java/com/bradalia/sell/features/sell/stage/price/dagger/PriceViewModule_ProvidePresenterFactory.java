/*
 * Produces presenters for the component by fetching a SellApi from its provider and passing it to
 * the module's providePresenter. get does this on every call with no caching. If the module
 * returns null, get throws a NullPointerException.
 */
package com.bradalia.sell.features.sell.stage.price.dagger;

import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.price.PriceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PriceViewModule_ProvidePresenterFactory
    implements Factory<PriceContract.Presenter> {
  private final PriceViewModule module;

  private final Provider<SellApi> sellApiProvider;

  public PriceViewModule_ProvidePresenterFactory(
      PriceViewModule module, Provider<SellApi> sellApiProvider) {
    assert module != null;
    this.module = module;
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
  }

  @Override
  public PriceContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(sellApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component calls this while wiring its providers in initialize, handing in the module from
   * its Builder.
   */
  public static Factory<PriceContract.Presenter> create(
      PriceViewModule module, Provider<SellApi> sellApiProvider) {
    return new PriceViewModule_ProvidePresenterFactory(module, sellApiProvider);
  }
}
