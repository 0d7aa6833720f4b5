/*
 * Dagger factory that builds a ChatDetailsApi on every get(). It holds one provider for each of
 * the four APIs that provideVolleyChatApiProvider needs. Those dependencies are resolved only when
 * get() runs, and then passed to the module, which returns a new VolleyChatDetailsApi. A null
 * result from the module becomes a NullPointerException.
 */
package com.bradalia.chat.models.api.rest.chat.dagger;

import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.sell.api.SellApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatApiProviderModule_ProvideVolleyChatApiProviderFactory
    implements Factory<ChatDetailsApi> {
  private final ChatApiProviderModule module;
  /**
   * Each provider matches one parameter of the module method in the same order, and it is read
   * afresh on every get() call.
   */
  private final Provider<ProfileFeedApi> profileFeedApiProvider;
  private final Provider<SearchApi> searchApiProvider;
  private final Provider<ProductApi> productApiProvider;
  private final Provider<SellApi> sellApiProvider;

  public ChatApiProviderModule_ProvideVolleyChatApiProviderFactory(
      ChatApiProviderModule module,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<SellApi> sellApiProvider) {
    // These checks run only with assertions enabled, so a null provider would otherwise pass here
    // and fail at get().
    assert module != null;
    this.module = module;
    assert profileFeedApiProvider != null;
    this.profileFeedApiProvider = profileFeedApiProvider;
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
  }

  @Override
  public ChatDetailsApi get() {
    // The four providers are called in parameter order, profile feed then search, product and
    // sell, before the module builds the result, so any failure in an earlier provider stops the
    // later ones from being called.
    return Preconditions.checkNotNull(
        module.provideVolleyChatApiProvider(
            profileFeedApiProvider.get(),
            searchApiProvider.get(),
            productApiProvider.get(),
            sellApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes its arguments in the same order as the constructor, which is also the order of the
   * module method's parameters.
   */
  public static Factory<ChatDetailsApi> create(
      ChatApiProviderModule module,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<SellApi> sellApiProvider) {
    return new ChatApiProviderModule_ProvideVolleyChatApiProviderFactory(
        module,
        profileFeedApiProvider,
        searchApiProvider,
        productApiProvider,
        sellApiProvider);
  }
}
