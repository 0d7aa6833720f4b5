/*
 * Dagger factory that produces ProductApi by delegating to ProductApiModule. It holds the module
 * and a provider of ElApiFactory. Each get() asks the provider for a factory, passes it to the
 * module's provider method and rejects a null result.
 */
package com.bradalia.product.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.models.api.ProductApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductApiModule_ProvideVolleyProductApiFactory implements Factory<ProductApi> {
  private final ProductApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public ProductApiModule_ProvideVolleyProductApiFactory(
      ProductApiModule module, Provider<ElApiFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProductApi get() {  
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideVolleyProductApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductApi> create(
      ProductApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new ProductApiModule_ProvideVolleyProductApiFactory(module, factoryProvider);
  }
}
