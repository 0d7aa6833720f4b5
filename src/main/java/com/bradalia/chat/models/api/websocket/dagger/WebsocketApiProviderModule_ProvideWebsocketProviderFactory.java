/*
 * Dagger factory that returns the module's WebsocketApi on every get() and rejects a null result
 * with a NullPointerException. The factory caches nothing, so whether repeated get() calls share
 * one instance depends on what provideWebsocketProvider returns.
 */
package com.bradalia.chat.models.api.websocket.dagger;

import com.bradalia.chat.models.api.websocket.WebsocketApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebsocketApiProviderModule_ProvideWebsocketProviderFactory
    implements Factory<WebsocketApi> {
  private final WebsocketApiProviderModule module;

  public WebsocketApiProviderModule_ProvideWebsocketProviderFactory(
      WebsocketApiProviderModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public WebsocketApi get() {
    return Preconditions.checkNotNull(
        module.provideWebsocketProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebsocketApi> create(WebsocketApiProviderModule module) {
    return new WebsocketApiProviderModule_ProvideWebsocketProviderFactory(module);
  }
}
