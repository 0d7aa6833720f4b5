/*
 * Dagger factory that exposes the module's URL string as a Factory<String>. Each get() calls
 * provideURL again, and a null result becomes a NullPointerException with the given message.
 */
package com.bradalia.chat.models.api.websocket.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebsocketApiProviderModule_ProvideURLFactory implements Factory<String> {
  private final WebsocketApiProviderModule module;

  public WebsocketApiProviderModule_ProvideURLFactory(WebsocketApiProviderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideURL(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring this factory; it only wraps the module.
   */
  public static Factory<String> create(WebsocketApiProviderModule module) {
    return new WebsocketApiProviderModule_ProvideURLFactory(module);
  }
}
