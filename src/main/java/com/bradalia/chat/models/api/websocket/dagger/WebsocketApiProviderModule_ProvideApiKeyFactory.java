package com.bradalia.chat.models.api.websocket.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebsocketApiProviderModule_ProvideApiKeyFactory implements Factory<String> {
  private final WebsocketApiProviderModule module;

  public WebsocketApiProviderModule_ProvideApiKeyFactory(WebsocketApiProviderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(WebsocketApiProviderModule module) {
    return new WebsocketApiProviderModule_ProvideApiKeyFactory(module);
  }
}
