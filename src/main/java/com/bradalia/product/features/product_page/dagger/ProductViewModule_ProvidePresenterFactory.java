/*
 * Builds a ProductPresenter on request through Dagger's Factory contract. The constructor stores
 * the module and nineteen providers, one for each argument of ProductViewModule.providePresenter.
 * Each call to get() asks every provider for an instance, passes them all to the module, and
 * rejects a null result. The static create method only wraps the constructor, so callers can hold
 * the result as a Factory. The providers are resolved on every get() call, so whether the
 * presenter receives fresh or shared dependencies depends on how each provider is scoped.
 */
package com.bradalia.product.features.product_page.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.product.features.product_page.presenters.ProductPresenter;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductViewModule_ProvidePresenterFactory implements Factory<ProductPresenter> {
  /**
   * Module whose providePresenter method does the actual construction; the factory only gathers
   * its arguments.
   */
  private final ProductViewModule module;
  private final Provider<ProductApi> productApiProvider;
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<ProfileApi> profileApiProvider;
  private final Provider<CartApi> cartApiProvider;
  private final Provider<SearchApi> searchApiProvider;
  private final Provider<ProfileFeedApi> profileFeedApiProvider;
  private final Provider<ProductProvider> dbProductProvider;
  private final Provider<MessageProvider> messageProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<GroupsApi> groupsApiProvider;
  private final Provider<ShareApi> shareApiProvider;
  private final Provider<SalesAgentApi> salesAgentApiProvider;
  private final Provider<ChatItemProvider> chatItemProvider;
  /**
   * The type argument String must match the CacheStore parameter type that providePresenter
   * declares, or the call in get() will not compile.
   */
  private final Provider<CacheStore<String>> cacheStoreProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<RecentProductProvider> recentProductProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  public ProductViewModule_ProvidePresenterFactory(
      ProductViewModule module,
      Provider<ProductApi> productApiProvider,
      Provider<CommentApi> commentApiProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<CartApi> cartApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductProvider> dbProductProvider,
      Provider<MessageProvider> messageProvider,
      Provider<UserProvider> userProvider,
      Provider<GroupsApi> groupsApiProvider,
      Provider<ShareApi> shareApiProvider,
      Provider<SalesAgentApi> salesAgentApiProvider,
      Provider<ChatItemProvider> chatItemProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RecentProductProvider> recentProductProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored as given and fails later, inside get(), with a NullPointerException.
    assert module != null;
    this.module = module;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert cartApiProvider != null;
    this.cartApiProvider = cartApiProvider;
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert profileFeedApiProvider != null;
    this.profileFeedApiProvider = profileFeedApiProvider;
    assert dbProductProvider != null;
    this.dbProductProvider = dbProductProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert groupsApiProvider != null;
    this.groupsApiProvider = groupsApiProvider;
    assert shareApiProvider != null;
    this.shareApiProvider = shareApiProvider;
    assert salesAgentApiProvider != null;
    this.salesAgentApiProvider = salesAgentApiProvider;
    assert chatItemProvider != null;
    this.chatItemProvider = chatItemProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert recentProductProvider != null;
    this.recentProductProvider = recentProductProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
  }

  @Override
  public ProductPresenter get() {  
    // Arguments are evaluated left to right, so the providers are queried in exactly this order,
    // which must match the parameter order of providePresenter; reordering or adding a module
    // parameter means changing this list and the constructor together. Preconditions.checkNotNull
    // throws a NullPointerException carrying the message below if the module returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(productApiProvider.get(), commentApiProvider.get(), profileApiProvider.get(), cartApiProvider.get(), searchApiProvider.get(), profileFeedApiProvider.get(), dbProductProvider.get(), messageProvider.get(), userProvider.get(), groupsApiProvider.get(), shareApiProvider.get(), salesAgentApiProvider.get(), chatItemProvider.get(), cacheStoreProvider.get(), preferenceHandlerProvider.get(), networkUtilsProvider.get(), eventLoggerProvider.get(), recentProductProvider.get(), rxSchedulersHookProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments, in the same order, as the constructor, and returns the Factory
   * interface so that callers do not depend on this concrete class.
   */
  public static Factory<ProductPresenter> create(
      ProductViewModule module,
      Provider<ProductApi> productApiProvider,
      Provider<CommentApi> commentApiProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<CartApi> cartApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductProvider> dbProductProvider,
      Provider<MessageProvider> messageProvider,
      Provider<UserProvider> userProvider,
      Provider<GroupsApi> groupsApiProvider,
      Provider<ShareApi> shareApiProvider,
      Provider<SalesAgentApi> salesAgentApiProvider,
      Provider<ChatItemProvider> chatItemProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RecentProductProvider> recentProductProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider) {  
    return new ProductViewModule_ProvidePresenterFactory(
        module, productApiProvider, commentApiProvider, profileApiProvider, cartApiProvider, searchApiProvider, profileFeedApiProvider, dbProductProvider, messageProvider, userProvider, groupsApiProvider, shareApiProvider, salesAgentApiProvider, chatItemProvider, cacheStoreProvider, preferenceHandlerProvider, networkUtilsProvider, eventLoggerProvider, recentProductProvider, rxSchedulersHookProvider);
  }
}
