/*
 * Sets ProductActivity2's presenter field from a Provider. injectMembers rejects a null activity
 * with NullPointerException and asks the provider on every injection, so the provider decides
 * whether instances are shared. The static injectPresenter does the same assignment without the
 * null check. The constructor's assert runs only when assertions are enabled.
 */
package com.bradalia.product.features.product_page;

import com.bradalia.product.features.product_page.presenters.ProductPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductActivity2_MembersInjector
    implements MembersInjector<ProductActivity2> {
  private final Provider<ProductPresenter> presenterProvider;

  public ProductActivity2_MembersInjector(Provider<ProductPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductActivity2> create(
      Provider<ProductPresenter> presenterProvider) {
    return new ProductActivity2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProductActivity2 instance, Provider<ProductPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
