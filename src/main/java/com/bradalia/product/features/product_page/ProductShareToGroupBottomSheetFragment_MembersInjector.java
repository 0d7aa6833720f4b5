/*
 * Fills the fragment's presenter field from a Provider. create wraps the provider in a new
 * injector. injectMembers rejects a null instance and assigns a fresh presenter from the provider.
 * injectPresenter does the same assignment statically, without the null check.
 */
package com.bradalia.product.features.product_page;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductShareToGroupBottomSheetFragment_MembersInjector
    implements MembersInjector<ProductShareToGroupBottomSheetFragment> {
  private final Provider<ProductShareToGroupPresenter> presenterProvider;

  public ProductShareToGroupBottomSheetFragment_MembersInjector(
      Provider<ProductShareToGroupPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductShareToGroupBottomSheetFragment> create(
      Provider<ProductShareToGroupPresenter> presenterProvider) {
    return new ProductShareToGroupBottomSheetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductShareToGroupBottomSheetFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the fragment gets a shared or a new presenter
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProductShareToGroupBottomSheetFragment instance,
      Provider<ProductShareToGroupPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
