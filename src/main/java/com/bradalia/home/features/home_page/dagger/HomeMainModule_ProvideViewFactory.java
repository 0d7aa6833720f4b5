package com.bradalia.home.features.home_page.dagger;

import com.bradalia.home.features.home_page.HomeMainView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the HomeMainView held by HomeMainModule. Every get() returns that same view.
 */
public final class HomeMainModule_ProvideViewFactory implements Factory<HomeMainView> {
  private final HomeMainModule module;

  public HomeMainModule_ProvideViewFactory(HomeMainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeMainView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeMainView> create(HomeMainModule module) {
    return new HomeMainModule_ProvideViewFactory(module);
  }
}
