/*
 * Supplies SizeListFragment's package-visible sizeProvider field from a Dagger Provider, calling
 * get() on each injection. injectMembers rejects a null fragment with NullPointerException, while
 * the static injectSizeProvider sets the same field without that check.
 */
package com.bradalia.sell.features.sell.stage.size;

import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.models.SizeItem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SizeListFragment_MembersInjector implements MembersInjector<SizeListFragment> {
  private final Provider<DetailsItemApiProvider<SizeItem>> sizeProvider;

  public SizeListFragment_MembersInjector(Provider<DetailsItemApiProvider<SizeItem>> sizeProvider) {
    // The assert takes effect only when Java assertions are enabled at run time.
    assert sizeProvider != null;
    this.sizeProvider = sizeProvider;
  }

  public static MembersInjector<SizeListFragment> create(Provider<DetailsItemApiProvider<SizeItem>> sizeProvider) {
    return new SizeListFragment_MembersInjector(sizeProvider);
  }

  @Override
  public void injectMembers(SizeListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sizeProvider = sizeProvider.get();
  }

  public static void injectSizeProvider(SizeListFragment instance, Provider<DetailsItemApiProvider<SizeItem>> sizeProvider) {
    instance.sizeProvider = sizeProvider.get();
  }
}
