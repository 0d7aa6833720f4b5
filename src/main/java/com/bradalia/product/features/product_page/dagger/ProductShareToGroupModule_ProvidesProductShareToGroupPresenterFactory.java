/*
 * Adapts ProductShareToGroupModule's provides method to a Provider. Each get() first obtains a
 * GroupsApi from the upstream provider, then asks the module for a new presenter built with it.
 */
package com.bradalia.product.features.product_page.dagger;

import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.product.features.product_page.ProductShareToGroupPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductShareToGroupModule_ProvidesProductShareToGroupPresenterFactory implements Factory<ProductShareToGroupPresenter> {
  private final ProductShareToGroupModule module;

  private final Provider<GroupsApi> groupsApiProvider;

  public ProductShareToGroupModule_ProvidesProductShareToGroupPresenterFactory(ProductShareToGroupModule module, Provider<GroupsApi> groupsApiProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert groupsApiProvider != null;
    this.groupsApiProvider = groupsApiProvider;
  }

  @Override
  public ProductShareToGroupPresenter get() {
    // A null from the module becomes a NullPointerException carrying this message, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(
        module.providesProductShareToGroupPresenter(groupsApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductShareToGroupPresenter> create(ProductShareToGroupModule module, Provider<GroupsApi> groupsApiProvider) {
    return new ProductShareToGroupModule_ProvidesProductShareToGroupPresenterFactory(module, groupsApiProvider);
  }
}
