/*
 * Adapts AboutPageModule.providePresenter to Dagger's Factory interface so the component can hand
 * presenters to the activity injector. The constructor stores the module and five providers, and
 * create is a static shortcut to it. Each get() pulls one value from every provider, in the order
 * of the module method's parameters, and passes them to the module. So every call builds a new
 * presenter from new lookups.
 */
package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.presenters.AboutPagePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutPageModule_ProvidePresenterFactory
        implements Factory<AboutPagePresenter> {
  private final AboutPageModule module;
  private final Provider<ProfileApi> profileApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<ELEventLogger> loggerProvider;

  public AboutPageModule_ProvidePresenterFactory(
      AboutPageModule module,
      Provider<ProfileApi> profileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> loggerProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException only at the first get().
    assert module != null;
    this.module = module;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AboutPagePresenter get() {
    // Nothing is cached, so two get() calls return two presenters. If the module returns null,
    // checkNotNull throws a NullPointerException with this message instead of letting null reach
    // the activity.
    return Preconditions.checkNotNull(
        module.providePresenter(
            profileApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            preferenceHandlerProvider.get(),
            loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AboutPagePresenter> create(
      AboutPageModule module,
      Provider<ProfileApi> profileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> loggerProvider) {
    return new AboutPageModule_ProvidePresenterFactory(
        module,
        profileApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        preferenceHandlerProvider,
        loggerProvider);
  }
}
