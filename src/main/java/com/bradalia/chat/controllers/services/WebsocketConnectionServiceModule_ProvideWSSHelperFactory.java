/*
 * Builds a WSSHelper on demand by taking one value from each of six providers and passing them, in
 * a fixed order, to the module's provideWSSHelper method. The module and providers are stored once
 * at construction and read again on every get() call, so each call repeats the whole lookup.
 */
package com.bradalia.chat.controllers.services;

import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebsocketConnectionServiceModule_ProvideWSSHelperFactory
    implements Factory<WSSHelper> {
  /**
   * Module whose provideWSSHelper method does the actual construction; this class only gathers its
   * arguments.
   */
  private final WebsocketConnectionServiceModule module;

  /**
   * Each provider is read once per get() call; whether that yields a shared or a fresh object
   * depends on the Provider passed in.
   */
  private final Provider<MessageProvider> messageProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ProductProvider> productProvider;

  private final Provider<ChatItemProvider> chatItemProvider;

  private final Provider<WSRequestProvider> wsRequestProvider;

  private final Provider<BlockedUserProvider> blockedUserProvider;

  public WebsocketConnectionServiceModule_ProvideWSSHelperFactory(
      WebsocketConnectionServiceModule module,
      Provider<MessageProvider> messageProvider,
      Provider<UserProvider> userProvider,
      Provider<ProductProvider> productProvider,
      Provider<ChatItemProvider> chatItemProvider,
      Provider<WSRequestProvider> wsRequestProvider,
      Provider<BlockedUserProvider> blockedUserProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert productProvider != null;
    this.productProvider = productProvider;
    assert chatItemProvider != null;
    this.chatItemProvider = chatItemProvider;
    assert wsRequestProvider != null;
    this.wsRequestProvider = wsRequestProvider;
    assert blockedUserProvider != null;
    this.blockedUserProvider = blockedUserProvider;
  }

  @Override
  public WSSHelper get() {
    // Arguments are passed by position, so their order must match provideWSSHelper's parameter
    // list. A null result makes checkNotNull throw a NullPointerException with the message below
    // instead of returning null.
    return Preconditions.checkNotNull(
        module.provideWSSHelper(
            messageProvider.get(),
            userProvider.get(),
            productProvider.get(),
            chatItemProvider.get(),
            wsRequestProvider.get(),
            blockedUserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor, typed as Factory.
   */
  public static Factory<WSSHelper> create(
      WebsocketConnectionServiceModule module,
      Provider<MessageProvider> messageProvider,
      Provider<UserProvider> userProvider,
      Provider<ProductProvider> productProvider,
      Provider<ChatItemProvider> chatItemProvider,
      Provider<WSRequestProvider> wsRequestProvider,
      Provider<BlockedUserProvider> blockedUserProvider) {
    return new WebsocketConnectionServiceModule_ProvideWSSHelperFactory(module, messageProvider, userProvider, productProvider, chatItemProvider, wsRequestProvider, blockedUserProvider);
  }
}
