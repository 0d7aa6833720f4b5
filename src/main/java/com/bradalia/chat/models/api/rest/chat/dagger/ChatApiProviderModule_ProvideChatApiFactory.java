/*
 * Dagger factory that builds a ChatApi on every get(). It takes an ElApiFactory from its provider,
 * passes it to the module's provideChatApi, and turns a null result into a NullPointerException
 * with the given message.
 */
package com.bradalia.chat.models.api.rest.chat.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.chat.models.api.rest.chat.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatApiProviderModule_ProvideChatApiFactory implements Factory<ChatApi> {
  private final ChatApiProviderModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public ChatApiProviderModule_ProvideChatApiFactory(
      ChatApiProviderModule module, Provider<ElApiFactory> factoryProvider) {
    // Java asserts run only when enabled with -ea, so a null argument can otherwise slip through
    // and fail later inside get().
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatApi get() {
    return Preconditions.checkNotNull(
        module.provideChatApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring this factory; it does nothing beyond calling the constructor.
   */
  public static Factory<ChatApi> create(
      ChatApiProviderModule module, Provider<ElApiFactory> factoryProvider) {
    return new ChatApiProviderModule_ProvideChatApiFactory(module, factoryProvider);
  }
}
