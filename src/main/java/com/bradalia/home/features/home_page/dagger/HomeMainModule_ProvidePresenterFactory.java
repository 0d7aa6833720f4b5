/*
 * Adapts HomeMainModule.providePresenter to a Dagger Factory: it keeps the module and eight
 * providers, and each get() pulls one value from every provider and passes them, in parameter
 * order, to the module. DaggerHomeMainComponent makes one through create() and hands it to the
 * activity's members injector, so the presenter is built at injection time. Nothing is cached, so
 * two get() calls give two presenters.
 */
package com.bradalia.home.features.home_page.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.home.features.home_page.HomeMainView;
import com.bradalia.home.features.home_page.presenters.HomePresenter2;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only its constructor arguments, so one instance can serve every injection.
 */
public final class HomeMainModule_ProvidePresenterFactory implements Factory<HomePresenter2> {
  private final HomeMainModule module;

  private final Provider<HomeMainView> viewProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<MessageProvider> messageProvider;

  private final Provider<HomeFeedProvider2> feedProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<CacheStore<String>> cacheStoreProvider;

  /**
   * The asserts fire only with assertions enabled; without them a null argument is kept and get()
   * throws NullPointerException on it.
   */
  public HomeMainModule_ProvidePresenterFactory(
      HomeMainModule module,
      Provider<HomeMainView> viewProvider,
      Provider<UserProvider> userProvider,
      Provider<MessageProvider> messageProvider,
      Provider<HomeFeedProvider2> feedProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<CacheStore<String>> cacheStoreProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert feedProvider != null;
    this.feedProvider = feedProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
  }

  @Override
  public HomePresenter2 get() {
    // Providers are read left to right before providePresenter runs, so if one throws the module
    // is never called; a null result from the module throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            viewProvider.get(),
            userProvider.get(),
            messageProvider.get(),
            feedProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            preferenceHandlerProvider.get(),
            cacheStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by DaggerHomeMainComponent; it adds nothing to the constructor, whose
   * asserts still apply.
   */
  public static Factory<HomePresenter2> create(
      HomeMainModule module,
      Provider<HomeMainView> viewProvider,
      Provider<UserProvider> userProvider,
      Provider<MessageProvider> messageProvider,
      Provider<HomeFeedProvider2> feedProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<CacheStore<String>> cacheStoreProvider) {
    return new HomeMainModule_ProvidePresenterFactory(
        module,
        viewProvider,
        userProvider,
        messageProvider,
        feedProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        preferenceHandlerProvider,
        cacheStoreProvider);
  }
}
