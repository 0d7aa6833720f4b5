/*
 * Turns the module plus six dependency providers into a presenter source. The constructor stores
 * them, and each get() pulls one value from every provider and hands them to
 * MyProfileViewModule.providePresenter. create() only forwards to the constructor and is the entry
 * point DaggerMyProfileComponent uses.
 */
package com.bradalia.profile.features.my_profile.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.my_profile.presenters.MyProfilePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyProfileViewModule_ProvidePresenterFactory
    implements Factory<MyProfilePresenter> {
  /**
   * The module carries the view, so every presenter from this factory shares that one view.
   */
  private final MyProfileViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<ShareApi> shareApiProvider;

  public MyProfileViewModule_ProvidePresenterFactory(
      MyProfileViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<ShareApi> shareApiProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // shows up as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert shareApiProvider != null;
    this.shareApiProvider = shareApiProvider;
  }

  @Override
  public MyProfilePresenter get() {
    // Arguments are evaluated left to right, so if, say, the network provider throws, the logger
    // and share API are never requested for that call. A null result from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferenceHandlerProvider.get(),
            profileApiProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            eventLoggerProvider.get(),
            shareApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Applies the same argument checks as the constructor and adds no caching wrapper, so every
   * get() on the result builds anew.
   */
  public static Factory<MyProfilePresenter> create(
      MyProfileViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<ShareApi> shareApiProvider) {
    return new MyProfileViewModule_ProvidePresenterFactory(
        module,
        preferenceHandlerProvider,
        profileApiProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        eventLoggerProvider,
        shareApiProvider);
  }
}
