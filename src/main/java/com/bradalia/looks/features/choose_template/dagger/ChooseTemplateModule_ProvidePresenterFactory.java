/*
 * Wraps ChooseTemplateModule.providePresenter as a Provider. It stores the module and one Provider
 * for each presenter dependency. Every get() pulls a value from each provider and passes them to
 * the module. The component builds it through create and gives it to the activity's members
 * injector, so the presenter is built at injection time.
 */
package com.bradalia.looks.features.choose_template.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.choose_template.presenters.ChooseTemplatePresenter;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChooseTemplateModule_ProvidePresenterFactory
    implements Factory<ChooseTemplatePresenter> {
  /**
   * The module supplies the view; the six providers supply the remaining presenter arguments and
   * are held for the factory's lifetime.
   */
  private final ChooseTemplateModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<ProfileApi> profileApiProvider;
  private final Provider<LooksApi> looksApiProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  public ChooseTemplateModule_ProvidePresenterFactory(
      ChooseTemplateModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<LooksApi> looksApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider shows
    // up later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert looksApiProvider != null;
    this.looksApiProvider = looksApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public ChooseTemplatePresenter get() {  
    // Nothing is cached here, so each call asks every provider again and makes a new presenter. A
    // null result from the module throws NullPointerException with the message below instead of
    // being injected.
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferenceHandlerProvider.get(),
            profileApiProvider.get(),
            looksApiProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            eventLoggerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by the component; it is equal to calling the constructor with the same
   * arguments.
   */
  public static Factory<ChooseTemplatePresenter> create(
      ChooseTemplateModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<LooksApi> looksApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider) {  
    return new ChooseTemplateModule_ProvidePresenterFactory(
        module, preferenceHandlerProvider, profileApiProvider, looksApiProvider, networkUtilsProvider, rxSchedulersHookProvider, eventLoggerProvider);
  }
}
