/*
 * Builds a ChatListPresenter on demand by taking one value from each of seven providers and
 * passing them to the module's providePresenter method, which does the real construction. The
 * module and providers are fixed at construction time, and the static create method is how the
 * component obtains the factory. Each get call asks the providers again and calls providePresenter
 * again. Nothing in this class keeps a presenter between calls.
 */
package com.bradalia.chat.features.chatlist.container.dagger;

import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chatlist.container.presenter.ChatListPresenter;
import com.bradalia.chat.features.chatlist.container.view.ChatListView;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ChatListViewModule_ProvidePresenterFactory 
implements Factory<ChatListPresenter> {
  /**
   * Holds the module whose providePresenter method constructs the presenter; this class only
   * gathers the arguments for it.
   */
  private final ChatListViewModule module;
  private final Provider<ChatListView> viewProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<EditProfileApi> editProfileApiProvider;
  private final Provider<MessageProvider> messageProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  public ChatListViewModule_ProvidePresenterFactory(ChatListViewModule module, Provider<ChatListView> viewProvider, Provider<UserProvider> userProvider, Provider<EditProfileApi> editProfileApiProvider, Provider<MessageProvider> messageProvider, Provider<EventBus> eventBusProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider) {  
    // These checks run only when the JVM has assertions enabled. Without them, a null provider is
    // stored as is and fails with a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert editProfileApiProvider != null;
    this.editProfileApiProvider = editProfileApiProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
  }

  @Override
  public ChatListPresenter get() {  
    // Java evaluates the arguments left to right, so the providers are asked in parameter order,
    // starting with the view and ending with the schedulers hook. A null result from
    // providePresenter throws NullPointerException carrying the message below instead of handing
    // the caller a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), userProvider.get(), editProfileApiProvider.get(), messageProvider.get(), eventBusProvider.get(), preferenceHandlerProvider.get(), rxSchedulersHookProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory as the Factory interface, so the component only needs the module and the
   * providers and never names this concrete class.
   */
  public static Factory<ChatListPresenter> create(ChatListViewModule module, Provider<ChatListView> viewProvider, Provider<UserProvider> userProvider, Provider<EditProfileApi> editProfileApiProvider, Provider<MessageProvider> messageProvider, Provider<EventBus> eventBusProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider) {  
    return new ChatListViewModule_ProvidePresenterFactory(module, viewProvider, userProvider, editProfileApiProvider, messageProvider, eventBusProvider, preferenceHandlerProvider, rxSchedulersHookProvider);
  }
}
