/*
 * Builds the edit-profile presenter on demand for the component. create stores the module and
 * eight providers. Each get then resolves all eight providers, passes the values to
 * EditProfileViewModule.providePresenter and rejects a null result. No result is stored, so every
 * get yields whatever the module returns for that call.
 */
package com.bradalia.profile.features.edit_profile.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EditProfileViewModule_ProvidePresenterFactory implements Factory<EditProfilePresenter> {
  /**
   * Must be the module instance that holds the view, because providePresenter reads that field.
   */
  private final EditProfileViewModule module;

  private final Provider<AppLog> appLogProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<FileProvider> fileProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<EditProfileApi> editProfileApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  public EditProfileViewModule_ProvidePresenterFactory(EditProfileViewModule module, Provider<AppLog> appLogProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FileProvider> fileProvider, Provider<ImageApi> imageApiProvider, Provider<EditProfileApi> editProfileApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<EventBus> eventBusProvider) {  
    // These asserts run only with assertions enabled; without them a null provider surfaces later
    // as a NullPointerException inside get.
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
  }

  @Override
  public EditProfilePresenter get() {  
    // The providers are resolved left to right in parameter order before providePresenter runs, so
    // a failure in any of them, such as a parent binding returning null, aborts the call before a
    // presenter is built.
    EditProfilePresenter provided = module.providePresenter(appLogProvider.get(), preferenceHandlerProvider.get(), fileProvider.get(), imageApiProvider.get(), editProfileApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), eventBusProvider.get());
    // The module's method is not marked nullable, so a null becomes an immediate error here
    // instead of being handed to the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static entry point used by the component; it wraps the constructor and takes the same
   * arguments in the same order.
   */
  public static Factory<EditProfilePresenter> create(EditProfileViewModule module, Provider<AppLog> appLogProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FileProvider> fileProvider, Provider<ImageApi> imageApiProvider, Provider<EditProfileApi> editProfileApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<EventBus> eventBusProvider) {  
    return new EditProfileViewModule_ProvidePresenterFactory(module, appLogProvider, preferenceHandlerProvider, fileProvider, imageApiProvider, editProfileApiProvider, rxSchedulersHookProvider, networkUtilsProvider, eventBusProvider);
  }
}
