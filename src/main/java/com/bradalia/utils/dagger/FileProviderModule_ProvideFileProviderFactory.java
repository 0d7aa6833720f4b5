/*
 * Dagger factory delegating each get to FileProviderModule.provideFileProvider, so each call
 * yields a new FileProvider.
 */
package com.bradalia.utils.dagger;

import com.bradalia.utils.FileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileProviderModule_ProvideFileProviderFactory
    implements Factory<FileProvider> {
  private final FileProviderModule module;

  public FileProviderModule_ProvideFileProviderFactory(FileProviderModule module) {
    this.module = module;
  }

  @Override
  public FileProvider get() {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideFileProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileProvider> create(FileProviderModule module) {
    return new FileProviderModule_ProvideFileProviderFactory(module);
  }
}
