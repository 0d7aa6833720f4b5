/*
 * Adapts UserOnBoardingModule's presenter method to a Factory. The constructor stores the module
 * and six providers, and each get() pulls one value from every provider and passes them to the
 * module. The component creates it through create, passing the providers it wired, and hands it to
 * the activity's members injector.
 */
package com.bradalia.onboarding.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.onboarding.UserOnBoardingPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserOnBoardingModule_ProvideUserOnBoardingPresenterFactory implements Factory<UserOnBoardingPresenter> {
  private final UserOnBoardingModule module;

  private final Provider<FeedbackApi> feedbackApiProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<CacheStore<String>> cacheStoreProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public UserOnBoardingModule_ProvideUserOnBoardingPresenterFactory(
      UserOnBoardingModule module,
      Provider<FeedbackApi> feedbackApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, when get() dereferences it.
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
  public UserOnBoardingPresenter get() {
    // Providers are read in the parameter order of provideUserOnBoardingPresenter and queried
    // again on every call. A null from the module becomes a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        module.provideUserOnBoardingPresenter(
            feedbackApiProvider.get(),
            preferenceHandlerProvider.get(),
            eventLoggerProvider.get(),
            cacheStoreProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component. It forwards to the constructor and returns the
   * Factory type, so callers see only get().
   */
  public static Factory<UserOnBoardingPresenter> create(
      UserOnBoardingModule module,
      Provider<FeedbackApi> feedbackApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new UserOnBoardingModule_ProvideUserOnBoardingPresenterFactory(
        module,
        feedbackApiProvider,
        preferenceHandlerProvider,
        eventLoggerProvider,
        cacheStoreProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider);
  }
}
