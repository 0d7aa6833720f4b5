/*
 * Wraps ClosetFeedListModule.providePresenter as a Dagger Factory so the component can produce a
 * StoreFeedListPresenter for the activity's injector on demand. The module and seven argument
 * providers are fixed at construction. Each get() resolves all seven afresh, calls the module, and
 * refuses a null presenter. Unlike the MyStore factory, it needs no ImageRequestProvider.
 */
package com.bradalia.profile.features.feed.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenter;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClosetFeedListModule_ProvidePresenterFactory
    implements Factory<StoreFeedListPresenter> {
  /**
   * The module whose stored view becomes the presenter's view.
   */
  private final ClosetFeedListModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<ProfileFeedApi> profileFeedApiProvider;
  private final Provider<ProductApi> productApiProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<RecentProductProvider> recentProductProvider;

  public ClosetFeedListModule_ProvidePresenterFactory(
      ClosetFeedListModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    // Effective only with assertions enabled; without them a null provider stays in its field and
    // surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert profileFeedApiProvider != null;
    this.profileFeedApiProvider = profileFeedApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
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
  public StoreFeedListPresenter get() {
    // The providers are queried left to right each call, so the parent component is consulted
    // again for every presenter built. A null from the module turns into a NullPointerException
    // carrying the message below, not a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferenceHandlerProvider.get(),
            profileFeedApiProvider.get(),
            productApiProvider.get(),
            eventLoggerProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            recentProductProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by the component in place of the constructor; the arguments must be supplied in the same
   * order as the module method's parameters.
   */
  public static Factory<StoreFeedListPresenter> create(
      ClosetFeedListModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<RecentProductProvider> recentProductProvider) {
    return new ClosetFeedListModule_ProvidePresenterFactory(
        module,
        preferenceHandlerProvider,
        profileFeedApiProvider,
        productApiProvider,
        eventLoggerProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        recentProductProvider);
  }
}
