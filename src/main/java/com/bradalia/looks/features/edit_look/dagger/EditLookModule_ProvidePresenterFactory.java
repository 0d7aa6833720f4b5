/*
 * Adapts EditLookModule.providePresenter into a Provider. It holds the module and one provider per
 * presenter collaborator, and each get() resolves all eight and passes them to the module.
 * Instances come from create(), which takes the same arguments as the constructor.
 */
package com.bradalia.looks.features.edit_look.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.edit_look.presenters.EditLookPresenter;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state beyond the final references set once in the constructor.
 */
public final class EditLookModule_ProvidePresenterFactory implements Factory<EditLookPresenter> {
  /**
   * The module supplies the view, so every presenter from one factory shares the same view.
   */
  private final EditLookModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<LooksApi> looksApiProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails later, on the first get().
   */
  public EditLookModule_ProvidePresenterFactory(
      EditLookModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<LooksApi> looksApiProvider,
      Provider<EventBus> eventBusProvider) {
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
    assert imageApiProvider != null;
    this.imageApiProvider = imageApiProvider;
    assert looksApiProvider != null;
    this.looksApiProvider = looksApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Every call resolves all eight providers in the order of providePresenter's parameters and
   * builds a fresh presenter; nothing is cached here. A null from the module becomes a
   * NullPointerException with the message below.
   */
  @Override
  public EditLookPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferenceHandlerProvider.get(),
            profileApiProvider.get(),
            networkUtilsProvider.get(),
            rxSchedulersHookProvider.get(),
            eventLoggerProvider.get(),
            imageApiProvider.get(),
            looksApiProvider.get(),
            eventBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but the return type is the Factory interface, so callers
   * depend only on that.
   */
  public static Factory<EditLookPresenter> create(
      EditLookModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<LooksApi> looksApiProvider,
      Provider<EventBus> eventBusProvider) {
    return new EditLookModule_ProvidePresenterFactory(
        module,
        preferenceHandlerProvider,
        profileApiProvider,
        networkUtilsProvider,
        rxSchedulersHookProvider,
        eventLoggerProvider,
        imageApiProvider,
        looksApiProvider,
        eventBusProvider);
  }
}
