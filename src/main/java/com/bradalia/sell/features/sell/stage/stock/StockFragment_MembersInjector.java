/*
 * Dagger member injector for StockFragment: it fills the package-visible presenter field with a
 * value from the provider, which is why that field is not private. injectMembers rejects a null
 * fragment with NullPointerException, while injectPresenter does the same assignment without that
 * check.
 */
package com.bradalia.sell.features.sell.stage.stock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockFragment_MembersInjector implements MembersInjector<StockFragment> {
  private final Provider<StockPresenter> presenterProvider;

  public StockFragment_MembersInjector(Provider<StockPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StockFragment> create(Provider<StockPresenter> presenterProvider) {
    return new StockFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StockFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once, so any scoping of the presenter is decided by the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      StockFragment instance, Provider<StockPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
