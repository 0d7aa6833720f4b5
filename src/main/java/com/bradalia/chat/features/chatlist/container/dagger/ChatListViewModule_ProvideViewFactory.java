package com.bradalia.chat.features.chatlist.container.dagger;

import com.bradalia.chat.features.chatlist.container.view.ChatListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatListViewModule_ProvideViewFactory implements Factory<ChatListView> {
  private final ChatListViewModule module;

  public ChatListViewModule_ProvideViewFactory(ChatListViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChatListView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatListView> create(ChatListViewModule module) {
    return new ChatListViewModule_ProvideViewFactory(module);
  }
}
