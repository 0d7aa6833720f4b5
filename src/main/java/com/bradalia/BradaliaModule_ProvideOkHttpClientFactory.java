package com.bradalia;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BradaliaModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final BradaliaModule module;

  public BradaliaModule_ProvideOkHttpClientFactory(BradaliaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(BradaliaModule module) {
    return new BradaliaModule_ProvideOkHttpClientFactory(module);
  }
}
