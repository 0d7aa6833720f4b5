/*
 * Sets a ChatActivity's presenter and preference handler from two providers. injectMembers fills
 * both after rejecting a null activity. The two static helpers each set one field from a provider
 * the caller supplies.
 */
package com.bradalia.chat.features.chat;

import com.bradalia.chat.features.chat.presenter.ChatPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatPresenter> mPresenterProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ChatActivity_MembersInjector(
      Provider<ChatPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // Checked only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<ChatPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new ChatActivity_MembersInjector(mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched first; if its provider throws, preferenceHandler is left unset.
    instance.mPresenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(
      ChatActivity instance, Provider<ChatPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(
      ChatActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
