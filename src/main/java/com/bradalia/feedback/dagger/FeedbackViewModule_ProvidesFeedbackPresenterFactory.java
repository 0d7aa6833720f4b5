/*
 * Turns FeedbackViewModule.providesFeedbackPresenter into a provider. It holds the module plus one
 * provider for each method parameter. On each get() it pulls a value from every provider in
 * parameter order, passes them to the module, and rejects a null result. DaggerFeedbackComponent
 * obtains an instance through the static create method and hands it to the activity's members
 * injector.
 */
package com.bradalia.feedback.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.feedback.presenter.FeedbackPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackViewModule_ProvidesFeedbackPresenterFactory
    implements Factory<FeedbackPresenter> {
  private final FeedbackViewModule module;

  private final Provider<FeedbackApi> feedbackApiProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<CacheStore<String>> cacheStoreProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public FeedbackViewModule_ProvidesFeedbackPresenterFactory(
      FeedbackViewModule module,
      Provider<FeedbackApi> feedbackApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null argument is
    // stored and fails only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert feedbackApiProvider != null;
    this.feedbackApiProvider = feedbackApiProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Each call asks every provider again and builds a new presenter. A null presenter from the
    // module becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesFeedbackPresenter(
            feedbackApiProvider.get(),
            preferenceHandlerProvider.get(),
            eventLoggerProvider.get(),
            cacheStoreProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that passes its arguments unchanged to the constructor, in the same order.
   */
  public static Factory<FeedbackPresenter> create(
      FeedbackViewModule module,
      Provider<FeedbackApi> feedbackApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new FeedbackViewModule_ProvidesFeedbackPresenterFactory(
        module,
        feedbackApiProvider,
        preferenceHandlerProvider,
        eventLoggerProvider,
        cacheStoreProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider);
  }
}
