/*
 * Adapts providePresenter to a Provider: each get first asks apiProvider for an
 * ImageProcessingApi, passes it to the module, and rejects a null presenter before returning it.
 */
package com.bradalia.image.features.enhancement.dagger;

import com.bradalia.image.features.enhancement.presenters.ImageEnhancementPresenter;
import com.bradalia.image.processing.ImageProcessingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageEnhancementViewModule_ProvidePresenterFactory implements Factory<ImageEnhancementPresenter> {
  private final ImageEnhancementViewModule module;

  private final Provider<ImageProcessingApi> apiProvider;

  public ImageEnhancementViewModule_ProvidePresenterFactory(ImageEnhancementViewModule module, Provider<ImageProcessingApi> apiProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null is stored and
    // fails on the first get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ImageEnhancementPresenter get() {  
    // A null from providePresenter throws NullPointerException here instead of reaching the
    // activity.
    return Preconditions.checkNotNull(module.providePresenter(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageEnhancementPresenter> create(ImageEnhancementViewModule module, Provider<ImageProcessingApi> apiProvider) {  
    return new ImageEnhancementViewModule_ProvidePresenterFactory(module, apiProvider);
  }
}
