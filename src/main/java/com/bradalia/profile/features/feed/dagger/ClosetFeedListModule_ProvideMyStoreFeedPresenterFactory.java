/*
 * Adapts ClosetFeedListModule.provideMyStoreFeedPresenter to Dagger's Factory interface, so the
 * component can request a MyStoreFeedListPresenter whenever an injector needs one. The constructor
 * stores the module and one provider per method argument. get() pulls a value from each provider
 * in argument order, hands them to the module, and rejects a null result. Nothing is cached, so
 * every get() returns whatever the module builds on that call.
 */
package com.bradalia.profile.features.feed.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.my_profile.store.sections.presenters.MyStoreFeedListPresenter;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClosetFeedListModule_ProvideMyStoreFeedPresenterFactory
    implements Factory<MyStoreFeedListPresenter> {
  /**
   * Holds the view the presenter is built around; the component passes the same module instance to
   * the StoreFeedListPresenter factory.
   */
  private final ClosetFeedListModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<ProfileFeedApi> profileFeedApiProvider;
  private final Provider<ProductApi> productApiProvider;
  /**
   * This is the one dependency this factory has beyond the StoreFeedListPresenter factory; it is
   * passed fourth to the module method.
   */
  private final Provider<ImageRequestProvider> imageRequestProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<RecentProductProvider> recentProductProvider;

  public ClosetFeedListModule_ProvideMyStoreFeedPresenterFactory(
      ClosetFeedListModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ImageRequestProvider> imageRequestProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored silently and fails later, inside get(), with a NullPointerException.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert profileFeedApiProvider != null;
    this.profileFeedApiProvider = profileFeedApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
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

  @Override
  public MyStoreFeedListPresenter get() {
    // Each provider's get() runs before the module method, in parameter order, so a failure in any
    // of them stops the call before a presenter exists. If the module returns null, checkNotNull
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMyStoreFeedPresenter(
            preferenceHandlerProvider.get(),
            profileFeedApiProvider.get(),
            productApiProvider.get(),
            imageRequestProvider.get(),
            eventLoggerProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            recentProductProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry the component uses; it does the same as the constructor but returns the Factory
   * interface type.
   */
  public static Factory<MyStoreFeedListPresenter> create(
      ClosetFeedListModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ImageRequestProvider> imageRequestProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    return new ClosetFeedListModule_ProvideMyStoreFeedPresenterFactory(
        module,
        preferenceHandlerProvider,
        profileFeedApiProvider,
        productApiProvider,
        imageRequestProvider,
        eventLoggerProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        recentProductProvider);
  }
}
