/*
 * Adapts ProfileClosetViewModule.providePresenter to a Factory. It holds the module and one
 * provider per method parameter. On each get it pulls a value from every provider and passes them
 * in the method's parameter order. The component's initialize builds one instance through create
 * and keeps it for the life of the component.
 */
package com.bradalia.profile.features.other_profile.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.other_profile.sections.presenters.ProfileClosetPresenter2;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileClosetViewModule_ProvidePresenterFactory
    implements Factory<ProfileClosetPresenter2> {
  /**
   * The module whose providePresenter does the construction; it also holds the view the presenter
   * receives.
   */
  private final ProfileClosetViewModule module;

  private final Provider<ProfileFeedApi> feedApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> loggerProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * The asserts only run when Java assertions are enabled. Without them, a null argument is stored
   * here and only shows up as a NullPointerException on the first get, from
   * module.providePresenter or from the null provider's get.
   */
  public ProfileClosetViewModule_ProvidePresenterFactory(
      ProfileClosetViewModule module,
      Provider<ProfileFeedApi> feedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> loggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    assert module != null;
    this.module = module;
    assert feedApiProvider != null;
    this.feedApiProvider = feedApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * The providers are read in the order of providePresenter's parameters: feed API, product API,
   * preferences, logger, schedulers and network utils. A null returned by the module raises
   * NullPointerException with the given message instead of reaching the caller.
   */
  @Override
  public ProfileClosetPresenter2 get() {
    return Preconditions.checkNotNull(
        module.providePresenter(
            feedApiProvider.get(),
            productApiProvider.get(),
            preferenceHandlerProvider.get(),
            loggerProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by the component; it does nothing beyond calling the constructor with the
   * same arguments.
   */
  public static Factory<ProfileClosetPresenter2> create(
      ProfileClosetViewModule module,
      Provider<ProfileFeedApi> feedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> loggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new ProfileClosetViewModule_ProvidePresenterFactory(
        module,
        feedApiProvider,
        productApiProvider,
        preferenceHandlerProvider,
        loggerProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider);
  }
}
