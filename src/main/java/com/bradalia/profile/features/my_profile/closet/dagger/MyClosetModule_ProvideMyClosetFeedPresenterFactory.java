/*
 * Builds the closet feed list presenter for the dependency graph by holding the module and one
 * provider per dependency, then calling the module's provider method with freshly pulled values
 * each time the presenter is requested. The constructor and the static create method take the same
 * arguments in the same order and only store them. No instance is cached here, so every get call
 * resolves all ten providers again and asks the module for a new result.
 */
package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApi;
import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedListPresenter;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract for the presenter, so callers treat it as a Provider whose
 * get method yields the module's output.
 */
public final class MyClosetModule_ProvideMyClosetFeedPresenterFactory implements Factory<MyClosetFeedListPresenter> {
  /**
   * Module instance whose provideMyClosetFeedPresenter method does the actual construction; the
   * factory only supplies its arguments.
   */
  private final MyClosetModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ProfileFeedApi> profileFeedApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<ClosetFeedApi> closetFeedApiProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<ImageRequestProvider> imageRequestProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<RecentProductProvider> recentProductProvider;

  /**
   * Stores each provider without calling it, so no dependency is resolved until get runs.
   */
  public MyClosetModule_ProvideMyClosetFeedPresenterFactory(
      MyClosetModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ClosetFeedApi> closetFeedApiProvider,
      Provider<ShareApi> shareApiProvider,
      Provider<ImageRequestProvider> imageRequestProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert profileFeedApiProvider != null;
    this.profileFeedApiProvider = profileFeedApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert closetFeedApiProvider != null;
    this.closetFeedApiProvider = closetFeedApiProvider;
    assert shareApiProvider != null;
    this.shareApiProvider = shareApiProvider;
    assert imageRequestProvider != null;
    this.imageRequestProvider = imageRequestProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert recentProductProvider != null;
    this.recentProductProvider = recentProductProvider;
  }

  /**
   * Calls each provider's get in argument order, left to right as Java evaluates arguments, and
   * passes the ten results to the module. If the module returns null, Dagger's
   * Preconditions.checkNotNull throws a NullPointerException carrying the message below instead of
   * handing null to the caller.
   */
  @Override
  public MyClosetFeedListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMyClosetFeedPresenter(
            preferenceHandlerProvider.get(),
            profileFeedApiProvider.get(),
            productApiProvider.get(),
            closetFeedApiProvider.get(),
            shareApiProvider.get(),
            imageRequestProvider.get(),
            eventLoggerProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            recentProductProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with exactly the constructor's parameters; it adds no checks or caching of
   * its own and returns a new factory on each call.
   */
  public static Factory<MyClosetFeedListPresenter> create(
      MyClosetModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ClosetFeedApi> closetFeedApiProvider,
      Provider<ShareApi> shareApiProvider,
      Provider<ImageRequestProvider> imageRequestProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    return new MyClosetModule_ProvideMyClosetFeedPresenterFactory(
        module,
        preferenceHandlerProvider,
        profileFeedApiProvider,
        productApiProvider,
        closetFeedApiProvider,
        shareApiProvider,
        imageRequestProvider,
        eventLoggerProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        recentProductProvider);
  }
}
