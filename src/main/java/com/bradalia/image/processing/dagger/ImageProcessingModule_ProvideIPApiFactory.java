/*
 * Dagger factory for ImageProcessingApi: each get() pulls an ImageProcessor from its provider and
 * passes it to ImageProcessingModule.provideIPApi. The constructor asserts run only when Java
 * assertions are enabled.
 */
package com.bradalia.image.processing.dagger;

import com.bradalia.image.processing.ImageProcessingApi;
import com.bradalia.image.processing.ImageProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageProcessingModule_ProvideIPApiFactory implements Factory<ImageProcessingApi> {
  private final ImageProcessingModule module;
  private final Provider<ImageProcessor> imageProcessorProvider;

  public ImageProcessingModule_ProvideIPApiFactory(
      ImageProcessingModule module, 
      Provider<ImageProcessor> imageProcessorProvider) {  
    assert module != null;
    this.module = module;
    assert imageProcessorProvider != null;
    this.imageProcessorProvider = imageProcessorProvider;
  }

  @Override
  public ImageProcessingApi get() {  
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // handed to the injection site.
    return Preconditions.checkNotNull(
        module.provideIPApi(imageProcessorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static Factory<ImageProcessingApi> create(
      ImageProcessingModule module, Provider<ImageProcessor> imageProcessorProvider) {  
    return new ImageProcessingModule_ProvideIPApiFactory(module, imageProcessorProvider);
  }
}
