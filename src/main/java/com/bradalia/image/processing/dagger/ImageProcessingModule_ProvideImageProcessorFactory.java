/*
 * Dagger factory for ImageProcessor: each get() takes a RenderScript from rsProvider and hands it
 * to ImageProcessingModule.provideImageProcessor. The constructor asserts only fire when Java
 * assertions are enabled.
 */
package com.bradalia.image.processing.dagger;

import android.support.v8.renderscript.RenderScript;

import com.bradalia.image.processing.ImageProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageProcessingModule_ProvideImageProcessorFactory implements Factory<ImageProcessor> {
  private final ImageProcessingModule module;
  private final Provider<RenderScript> rsProvider;

  public ImageProcessingModule_ProvideImageProcessorFactory(
      ImageProcessingModule module, 
      Provider<RenderScript> rsProvider) {  
    assert module != null;
    this.module = module;
    assert rsProvider != null;
    this.rsProvider = rsProvider;
  }

  @Override
  public ImageProcessor get() {  
    // Asks rsProvider anew on every call; a null processor fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImageProcessor(rsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageProcessor> create(
      ImageProcessingModule module, Provider<RenderScript> rsProvider) {  
    return new ImageProcessingModule_ProvideImageProcessorFactory(module, rsProvider);
  }
}
