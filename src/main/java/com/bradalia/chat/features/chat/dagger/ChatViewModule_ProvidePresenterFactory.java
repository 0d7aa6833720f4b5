/*
 * Dagger factory that builds a ChatPresenter by calling ChatViewModule.providePresenter. It holds
 * the module and one Provider for each of the method's seventeen parameters. It resolves them only
 * when get() is called, then passes the results on in parameter order. The static create method is
 * the entry point a generated component uses to wire it up. Any change to providePresenter's
 * signature has to be reflected in the fields, both constructors' parameter lists and the call in
 * get().
 */
package com.bradalia.chat.features.chat.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chat.presenter.ChatPresenter;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyProvider;
import com.bradalia.chat.features.chat.view.ChatView;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ChatViewModule_ProvidePresenterFactory implements Factory<ChatPresenter>
{
  /**
   * Module instance whose providePresenter does the actual construction; it also carries the view
   * that viewProvider is expected to return.
   */
  private final ChatViewModule module;

  /**
   * Each Provider field is stored unresolved so that dependencies are fetched lazily, at every
   * get() call, instead of when the factory is built.
   */
  private final Provider<ChatView> viewProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<MessageProvider> messageProvider;

  private final Provider<ProductProvider> productProvider;

  private final Provider<ChatItemProvider> chatItemProvider;

  private final Provider<BlockedUserProvider> blockedUserProvider;

  private final Provider<DetailsItemApiProvider<SizeItem>> sizeItemsProvider;

  private final Provider<DetailsItemApiProvider<ColorItem>> colorItemsProvider;

  private final Provider<DetailsItemApiProvider<ConditionItem>> conditionItemProvider;

  private final Provider<SmartReplyProvider> smartReplyProvider;

  private final Provider<ChatDetailsApi> chatDetailsApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ImageApi> imageApiProvider;

  /**
   * Takes the module and the seventeen providers in the same order as providePresenter's
   * parameters and stores each one without calling it.
   */
  public ChatViewModule_ProvidePresenterFactory(
      ChatViewModule module,
      Provider<ChatView> viewProvider,
      Provider<UserProvider> userProvider,
      Provider<MessageProvider> messageProvider,
      Provider<ProductProvider> productProvider,
      Provider<ChatItemProvider> chatItemProvider,
      Provider<BlockedUserProvider> blockedUserProvider,
      Provider<DetailsItemApiProvider<SizeItem>> sizeItemsProvider,
      Provider<DetailsItemApiProvider<ColorItem>> colorItemsProvider,
      Provider<DetailsItemApiProvider<ConditionItem>> conditionItemProvider,
      Provider<SmartReplyProvider> smartReplyProvider,
      Provider<ChatDetailsApi> chatDetailsApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ImageApi> imageApiProvider) {
    // These assert checks only run when the JVM has assertions enabled. When they are disabled, a
    // null argument is stored as is and surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert productProvider != null;
    this.productProvider = productProvider;
    assert chatItemProvider != null;
    this.chatItemProvider = chatItemProvider;
    assert blockedUserProvider != null;
    this.blockedUserProvider = blockedUserProvider;
    assert sizeItemsProvider != null;
    this.sizeItemsProvider = sizeItemsProvider;
    assert colorItemsProvider != null;
    this.colorItemsProvider = colorItemsProvider;
    assert conditionItemProvider != null;
    this.conditionItemProvider = conditionItemProvider;
    assert smartReplyProvider != null;
    this.smartReplyProvider = smartReplyProvider;
    assert chatDetailsApiProvider != null;
    this.chatDetailsApiProvider = chatDetailsApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert imageApiProvider != null;
    this.imageApiProvider = imageApiProvider;
  }

  /**
   * Each call resolves every provider again and invokes providePresenter, which creates a new
   * ChatPresenterImpl. Two calls therefore return two distinct presenters, though the dependencies
   * they receive may be shared if their own bindings are scoped.
   */
  @Override
  public ChatPresenter get() {
    // Wraps the module result so that a null presenter fails immediately with a
    // NullPointerException carrying the message below. This holds because providePresenter is not
    // marked @Nullable. The provider results are passed positionally: view, user, message,
    // product, chat item, blocked user, size, color, condition, smart reply, chat details API,
    // event bus, scheduler hook, logger, network utils, preferences, image API.
    return Preconditions.checkNotNull(
        module.providePresenter(
            viewProvider.get(),
            userProvider.get(),
            messageProvider.get(),
            productProvider.get(),
            chatItemProvider.get(),
            blockedUserProvider.get(),
            sizeItemsProvider.get(),
            colorItemsProvider.get(),
            conditionItemProvider.get(),
            smartReplyProvider.get(),
            chatDetailsApiProvider.get(),
            eventBusProvider.get(),
            rxSchedulersHookProvider.get(),
            eventLoggerProvider.get(),
            networkUtilsProvider.get(),
            preferenceHandlerProvider.get(),
            imageApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used to obtain the factory, typed as Factory<ChatPresenter> so callers need
   * not know the concrete class. It only forwards its arguments unchanged to the constructor, so
   * the same null rules apply.
   */
  public static Factory<ChatPresenter> create(
      ChatViewModule module,
      Provider<ChatView> viewProvider,
      Provider<UserProvider> userProvider,
      Provider<MessageProvider> messageProvider,
      Provider<ProductProvider> productProvider,
      Provider<ChatItemProvider> chatItemProvider,
      Provider<BlockedUserProvider> blockedUserProvider,
      Provider<DetailsItemApiProvider<SizeItem>> sizeItemsProvider,
      Provider<DetailsItemApiProvider<ColorItem>> colorItemsProvider,
      Provider<DetailsItemApiProvider<ConditionItem>> conditionItemProvider,
      Provider<SmartReplyProvider> smartReplyProvider,
      Provider<ChatDetailsApi> chatDetailsApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ImageApi> imageApiProvider) {
    // A new factory object is created on every call; nothing is cached here.
    return new ChatViewModule_ProvidePresenterFactory(
        module,
        viewProvider,
        userProvider,
        messageProvider,
        productProvider,
        chatItemProvider,
        blockedUserProvider,
        sizeItemsProvider,
        colorItemsProvider,
        conditionItemProvider,
        smartReplyProvider,
        chatDetailsApiProvider,
        eventBusProvider,
        rxSchedulersHookProvider,
        eventLoggerProvider,
        networkUtilsProvider,
        preferenceHandlerProvider,
        imageApiProvider);
  }
}
