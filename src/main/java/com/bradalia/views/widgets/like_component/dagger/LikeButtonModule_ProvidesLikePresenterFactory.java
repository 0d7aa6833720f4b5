/*
 * Adapts LikeButtonModule.providesLikePresenter into a Factory. Each get first resolves a LikeApi
 * and then a NetworkUtils from the two providers, and then calls the module. Every presenter
 * therefore gets whatever those providers return at that moment.
 */
package com.bradalia.views.widgets.like_component.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.views.widgets.like_component.LikeApi;
import com.bradalia.views.widgets.like_component.presenters.LikePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LikeButtonModule_ProvidesLikePresenterFactory implements Factory<LikePresenter> {
  private final LikeButtonModule module;
  private final Provider<LikeApi> likeApiProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public LikeButtonModule_ProvidesLikePresenterFactory(
      LikeButtonModule module,
      Provider<LikeApi> likeApiProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // These asserts are skipped unless assertions are enabled. When they are skipped, a null
    // provider only shows up when get calls it.
    assert module != null;
    this.module = module;
    assert likeApiProvider != null;
    this.likeApiProvider = likeApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public LikePresenter get() {
    // A null result from the module method becomes an immediate NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.providesLikePresenter(likeApiProvider.get(), networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LikePresenter> create(
      LikeButtonModule module,
      Provider<LikeApi> likeApiProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new LikeButtonModule_ProvidesLikePresenterFactory(
        module, likeApiProvider, networkUtilsProvider);
  }
}
