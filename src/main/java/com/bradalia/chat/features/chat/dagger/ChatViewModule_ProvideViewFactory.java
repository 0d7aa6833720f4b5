package com.bradalia.chat.features.chat.dagger;

import com.bradalia.chat.features.chat.view.ChatView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatViewModule_ProvideViewFactory implements Factory<ChatView> {
  private final ChatViewModule module;

  public ChatViewModule_ProvideViewFactory(ChatViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChatView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatView> create(ChatViewModule module) {
    return new ChatViewModule_ProvideViewFactory(module);
  }
}
