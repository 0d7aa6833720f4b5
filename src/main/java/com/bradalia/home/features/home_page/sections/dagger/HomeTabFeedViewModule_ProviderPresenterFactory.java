/*
 * Turns a HomeTabFeedViewModule and eleven providers into a source of HomeTabFeedPresenter
 * objects. create and the constructor only store the references, and no provider is called until
 * get(). get() pulls one value from each provider in parameter order, passes them to
 * providerPresenter and rejects a null result. No presenter is kept, so every get() yields a newly
 * built one and repeats all eleven provider calls.
 */
package com.bradalia.home.features.home_page.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.home.features.home_page.sections.presenters.HomeTabFeedPresenter;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeTabFeedViewModule_ProviderPresenterFactory
    implements Factory<HomeTabFeedPresenter> {
  /**
   * Supplies the view through providerPresenter; stored once and shared by every presenter this
   * factory builds.
   */
  private final HomeTabFeedViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<HomeFeedProvider2> feedProvider;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<SalesAgentApi> salesAgentApiProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<RecentProductProvider> recentProductProvider;

  /**
   * The asserts check each argument only when the JVM runs with assertions enabled; otherwise a
   * null argument is stored and fails with a NullPointerException at the first get().
   */
  public HomeTabFeedViewModule_ProviderPresenterFactory(
      HomeTabFeedViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<HomeFeedProvider2> feedProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<SalesAgentApi> salesAgentApiProvider,
      Provider<ShareApi> shareApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert feedProvider != null;
    this.feedProvider = feedProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert salesAgentApiProvider != null;
    this.salesAgentApiProvider = salesAgentApiProvider;
    assert shareApiProvider != null;
    this.shareApiProvider = shareApiProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert recentProductProvider != null;
    this.recentProductProvider = recentProductProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are called in the order listed;
   * if one throws, the ones after it are not called and no presenter is built. Example: if
   * BradaliaComponent.daoSession() returns null, the wrapper in DaggerHomeTabFeedComponent throws
   * before recentProductProvider.get() runs.
   */
  @Override
  public HomeTabFeedPresenter get() {
    // A null from providerPresenter becomes a NullPointerException carrying this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(
        module.providerPresenter(
            preferenceHandlerProvider.get(),
            feedProvider.get(),
            profileApiProvider.get(),
            productApiProvider.get(),
            salesAgentApiProvider.get(),
            shareApiProvider.get(),
            eventLoggerProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            daoSessionProvider.get(),
            recentProductProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by DaggerHomeTabFeedComponent.initialize; it does nothing beyond the
   * constructor, and its Factory return type keeps the concrete class out of callers' code.
   */
  public static Factory<HomeTabFeedPresenter> create(
      HomeTabFeedViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<HomeFeedProvider2> feedProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<SalesAgentApi> salesAgentApiProvider,
      Provider<ShareApi> shareApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    return new HomeTabFeedViewModule_ProviderPresenterFactory(
        module,
        preferenceHandlerProvider,
        feedProvider,
        profileApiProvider,
        productApiProvider,
        salesAgentApiProvider,
        shareApiProvider,
        eventLoggerProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        daoSessionProvider,
        recentProductProvider);
  }
}
