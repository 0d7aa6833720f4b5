/*
 * Dagger factory for RenderScript: each get() fetches the Application from appProvider and calls
 * ImageProcessingModule.provideScript with it. The constructor asserts only fire when Java
 * assertions are enabled.
 */
package com.bradalia.image.processing.dagger;

import android.app.Application;
import android.support.v8.renderscript.RenderScript;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageProcessingModule_ProvideScriptFactory implements Factory<RenderScript> {
  private final ImageProcessingModule module;
  private final Provider<Application> appProvider;

  public ImageProcessingModule_ProvideScriptFactory(
      ImageProcessingModule module, 
      Provider<Application> appProvider) {  
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public RenderScript get() {  
    // Each call creates a new RenderScript through the module; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideScript(appProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenderScript> create(
      ImageProcessingModule module, Provider<Application> appProvider) {  
    return new ImageProcessingModule_ProvideScriptFactory(module, appProvider);
  }
}
