/*
 * Dagger factory that produces CommentApi by delegating to CommentApiModule. It holds the module
 * and a provider of ElApiFactory. Each get() asks the provider for a factory, passes it to the
 * module's provider method and rejects a null result.
 */
package com.bradalia.product.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.models.api.CommentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommentApiModule_ProvideVolleyCommentApiFactory implements Factory<CommentApi> {
  private final CommentApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public CommentApiModule_ProvideVolleyCommentApiFactory(
      CommentApiModule module, Provider<ElApiFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CommentApi get() {  
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideVolleyCommentApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentApi> create(
      CommentApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new CommentApiModule_ProvideVolleyCommentApiFactory(module, factoryProvider);
  }
}
