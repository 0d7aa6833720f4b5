/*
 * Dagger factory that builds a ChatListSectionPresenter. It holds the module and one Provider for
 * each presenter dependency. Each get call takes a value from every provider and passes them, in a
 * fixed order, to module.providePresenter. Nothing is cached here, so every get builds a new
 * presenter unless the component wraps this factory in a scoped provider. The static create method
 * is the same as calling the constructor.
 */
package com.bradalia.chat.features.chatlist.section.dagger;

import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chatlist.section.presenter.ChatListSectionPresenter;
import com.bradalia.chat.features.chatlist.section.view.ChatListSectionView;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.TimeZone;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ChatListSectionViewModule_ProvidePresenterFactory implements Factory<ChatListSectionPresenter> {
  /**
   * The module whose providePresenter does the real construction, configured with the view and
   * section type that the fragment chose.
   */
  private final ChatListSectionViewModule module;

  /**
   * Gives the view that the presenter will drive; in the sell section, the module was built with
   * the fragment itself.
   */
  private final Provider<ChatListSectionView> viewProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ProductProvider> productProvider;

  private final Provider<ChatItemProvider> chatItemProvider;

  private final Provider<UIChatItemProvider> uiChatItemProvider;

  private final Provider<ChatDetailsApi> chatDetailsApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<AppLog> appLogProvider;

  /**
   * Gives the time zone used by the presenter; ChatListSectionViewModule_ProvideTimezoneFactory
   * can fill this provider from the same module.
   */
  private final Provider<TimeZone> timeZoneProvider;

  public ChatListSectionViewModule_ProvidePresenterFactory(ChatListSectionViewModule module, Provider<ChatListSectionView> viewProvider, Provider<UserProvider> userProvider, Provider<ProductProvider> productProvider, Provider<ChatItemProvider> chatItemProvider, Provider<UIChatItemProvider> uiChatItemProvider, Provider<ChatDetailsApi> chatDetailsApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<EventBus> eventBusProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<AppLog> appLogProvider, Provider<TimeZone> timeZoneProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails with a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert productProvider != null;
    this.productProvider = productProvider;
    assert chatItemProvider != null;
    this.chatItemProvider = chatItemProvider;
    assert uiChatItemProvider != null;
    this.uiChatItemProvider = uiChatItemProvider;
    assert chatDetailsApiProvider != null;
    this.chatDetailsApiProvider = chatDetailsApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert appLogProvider != null;
    this.appLogProvider = appLogProvider;
    assert timeZoneProvider != null;
    this.timeZoneProvider = timeZoneProvider;
  }

  @Override 
  public ChatListSectionPresenter get() {  
    // All eleven providers are read on each call, so their own scoping decides whether the
    // presenter shares instances with others. A null result from providePresenter throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), userProvider.get(), productProvider.get(), chatItemProvider.get(), uiChatItemProvider.get(), chatDetailsApiProvider.get(), rxSchedulersHookProvider.get(), eventBusProvider.get(), preferenceHandlerProvider.get(), appLogProvider.get(), timeZoneProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns a new factory wired with the same module and providers.
   */
  public static Factory<ChatListSectionPresenter> create(ChatListSectionViewModule module, Provider<ChatListSectionView> viewProvider, Provider<UserProvider> userProvider, Provider<ProductProvider> productProvider, Provider<ChatItemProvider> chatItemProvider, Provider<UIChatItemProvider> uiChatItemProvider, Provider<ChatDetailsApi> chatDetailsApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<EventBus> eventBusProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<AppLog> appLogProvider, Provider<TimeZone> timeZoneProvider) {  
    return new ChatListSectionViewModule_ProvidePresenterFactory(module, viewProvider, userProvider, productProvider, chatItemProvider, uiChatItemProvider, chatDetailsApiProvider, rxSchedulersHookProvider, eventBusProvider, preferenceHandlerProvider, appLogProvider, timeZoneProvider);
  }
}
