/*
 * Fills ChatListActivity's two @Inject fields, presenter and preferenceHandler, from the providers
 * passed in at construction. The component gets an instance through create and calls injectMembers
 * on the activity; the static inject methods each set a single field from a given provider.
 */
package com.bradalia.chat.features.chatlist.container;

import com.bradalia.chat.features.chatlist.container.presenter.ChatListPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListActivity_MembersInjector implements MembersInjector<ChatListActivity> {
  private final Provider<ChatListPresenter> mPresenterProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ChatListActivity_MembersInjector(
      Provider<ChatListPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts only check for null when the JVM runs with assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<ChatListActivity> create(
      Provider<ChatListPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new ChatListActivity_MembersInjector(mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(ChatListActivity instance) {
    // A null activity is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether the activity gets a shared or a new object
    // depends on the provider's scope.
    instance.presenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(ChatListActivity instance, Provider<ChatListPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(ChatListActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
