/*
 * Adapts providePresenter into a Factory. The constructor stores the module and ten providers, and
 * each get resolves every provider in turn before calling the module. The static create method is
 * how the component obtains an instance. The factory keeps nothing between calls, so each get
 * yields whatever new presenter the module builds.
 */
package com.bradalia.profile.features.edit_profile.edit_account.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.profile.features.edit_profile.edit_account.presenter.EditAccountPresenter;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances are immutable after construction; all eleven fields are final.
 */
public final class EditAccountVIewModule_ProvidePresenterFactory implements Factory<EditAccountPresenter> {
  /**
   * Must be the same module instance the Builder received, since it carries the view handed to
   * every presenter.
   */
  private final EditAccountVIewModule module;
  private final Provider<AppLog> appLogProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<FileProvider> fileProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<VerificationApi> verificationApiProvider;
  private final Provider<EditProfileApi> editProfileApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  /**
   * These asserts check for null only when assertions are enabled. Otherwise a null provider is
   * stored and fails later, at get, as a NullPointerException.
   */
  public EditAccountVIewModule_ProvidePresenterFactory(EditAccountVIewModule module, Provider<AppLog> appLogProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FileProvider> fileProvider, Provider<ImageApi> imageApiProvider, Provider<VerificationApi> verificationApiProvider, Provider<EditProfileApi> editProfileApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<EventBus> eventBusProvider, Provider<ELEventLogger> eventLoggerProvider) {  
    assert module != null;
    this.module = module;
    assert appLogProvider != null;
    this.appLogProvider = appLogProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert fileProvider != null;
    this.fileProvider = fileProvider;
    assert imageApiProvider != null;
    this.imageApiProvider = imageApiProvider;
    assert verificationApiProvider != null;
    this.verificationApiProvider = verificationApiProvider;
    assert editProfileApiProvider != null;
    this.editProfileApiProvider = editProfileApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Each call resolves all ten providers again and asks the module for a new presenter.
   */
  @Override
  public EditAccountPresenter get() {  
    // Java evaluates arguments left to right, so the providers are called in parameter order. If
    // one throws, for example a parent getter returning null, the later providers are not called
    // and providePresenter never runs.
    EditAccountPresenter provided = module.providePresenter(appLogProvider.get(), preferenceHandlerProvider.get(), fileProvider.get(), imageApiProvider.get(), verificationApiProvider.get(), editProfileApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), eventBusProvider.get(), eventLoggerProvider.get());
    // providePresenter as shown always returns a new object, so this guard matters only if the
    // module method changes.
    if (provided == null) {    
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The same as calling the constructor; the component uses this method rather than new.
   */
  public static Factory<EditAccountPresenter> create(EditAccountVIewModule module, Provider<AppLog> appLogProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FileProvider> fileProvider, Provider<ImageApi> imageApiProvider, Provider<VerificationApi> verificationApiProvider, Provider<EditProfileApi> editProfileApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<EventBus> eventBusProvider, Provider<ELEventLogger> eventLoggerProvider) {  
    return new EditAccountVIewModule_ProvidePresenterFactory(module, appLogProvider, preferenceHandlerProvider, fileProvider, imageApiProvider, verificationApiProvider, editProfileApiProvider, rxSchedulersHookProvider, networkUtilsProvider, eventBusProvider, eventLoggerProvider);
  }
}
