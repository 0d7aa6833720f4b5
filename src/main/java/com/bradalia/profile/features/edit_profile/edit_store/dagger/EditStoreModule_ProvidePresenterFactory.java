/*
 * Adapts EditStoreModule.providePresenter to the Provider interface so a component can chain it
 * with other providers. The constructor stores the module and nine dependency providers. get()
 * pulls one value from each provider in the method's parameter order, calls the module and rejects
 * a null result. The static create() is what DaggerEditStoreComponent calls, and it simply
 * forwards to the constructor.
 */
package com.bradalia.profile.features.edit_profile.edit_store.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.edit_store.presenter.EditStorePresenter;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EditStoreModule_ProvidePresenterFactory
    implements Factory<EditStorePresenter> {
  /**
   * All fields are final and set only in the constructor, so a given factory always calls the same
   * module instance with the same providers.
   */
  private final EditStoreModule module;
  private final Provider<AppLog> appLogProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<FileProvider> fileProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<EditProfileApi> editProfileApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  public EditStoreModule_ProvidePresenterFactory(
      EditStoreModule module,
      Provider<AppLog> appLogProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<FileProvider> fileProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<EditProfileApi> editProfileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // These asserts run only with JVM assertions enabled. Otherwise a null module or provider is
    // stored as is and first fails as a NullPointerException inside get().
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

  @Override
  public EditStorePresenter get() {
    // Every provider is asked for its value before the module runs, so a failing provider, such as
    // a parent component returning null, aborts the call before any presenter is constructed. A
    // null returned by the module throws NullPointerException with this message. The nine argument
    // types are all distinct, so swapping two of them would not compile.
    return Preconditions.checkNotNull(
        module.providePresenter(
            appLogProvider.get(),
            preferenceHandlerProvider.get(),
            fileProvider.get(),
            imageApiProvider.get(),
            editProfileApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventBusProvider.get(),
            eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Behaves exactly like the constructor, including its asserts. Each call returns a new factory,
   * so two create() calls with the same inputs give two independent factory objects that share
   * those inputs.
   */
  public static Factory<EditStorePresenter> create(
      EditStoreModule module,
      Provider<AppLog> appLogProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<FileProvider> fileProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<EditProfileApi> editProfileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new EditStoreModule_ProvidePresenterFactory(
        module,
        appLogProvider,
        preferenceHandlerProvider,
        fileProvider,
        imageApiProvider,
        editProfileApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventBusProvider,
        eventLoggerProvider);
  }
}
