package com.bradalia.chat.features.chatlist.section.dagger;

import com.bradalia.chat.features.chatlist.section.view.ChatListSectionView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatListSectionViewModule_ProvideViewFactory implements Factory<ChatListSectionView> {
  private final ChatListSectionViewModule module;

  public ChatListSectionViewModule_ProvideViewFactory(ChatListSectionViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChatListSectionView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatListSectionView> create(ChatListSectionViewModule module) {
    return new ChatListSectionViewModule_ProvideViewFactory(module);
  }
}
