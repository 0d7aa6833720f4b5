/*
 * Fills a ChatListSectionFragment's presenter field from a Provider. Each injection calls get()
 * once, so whether fragments share one presenter depends on the provider's scope.
 */
package com.bradalia.chat.features.chatlist.section;

import com.bradalia.chat.features.chatlist.section.presenter.ChatListSectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListSectionFragment_MembersInjector implements MembersInjector<ChatListSectionFragment> {
  private final Provider<ChatListSectionPresenter> mPresenterProvider;

  public ChatListSectionFragment_MembersInjector(Provider<ChatListSectionPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChatListSectionFragment> create(Provider<ChatListSectionPresenter> mPresenterProvider) {
      return new ChatListSectionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChatListSectionFragment instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the field write
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static path does no null check on instance.
   */
  public static void injectMPresenter(ChatListSectionFragment instance, Provider<ChatListSectionPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
