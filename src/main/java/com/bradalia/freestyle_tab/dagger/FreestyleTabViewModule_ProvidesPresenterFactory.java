/*
 * Provider that adapts FreestyleTabViewModule.providesPresenter to Dagger's Factory interface,
 * resolving both arguments from their own providers on every get().
 */
package com.bradalia.freestyle_tab.dagger;

import com.bradalia.freestyle_tab.models.api.FreestyleTabApi;
import com.bradalia.freestyle_tab.presenter.FreestyleTabPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FreestyleTabViewModule_ProvidesPresenterFactory implements Factory<FreestyleTabPresenter> {
  private final FreestyleTabViewModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<FreestyleTabApi> freestyleTabApiProvider;

  /**
   * The asserts only check arguments when Java assertions are enabled; otherwise null providers
   * fail later, in get().
   */
  public FreestyleTabViewModule_ProvidesPresenterFactory(FreestyleTabViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FreestyleTabApi> freestyleTabApiProvider) {
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert freestyleTabApiProvider != null;
    this.freestyleTabApiProvider = freestyleTabApiProvider;
  }

  @Override
  public FreestyleTabPresenter get() {
    // The handler is fetched before the API, and both are fetched on each call, so one presenter
    // request can build a fresh API object too. A null result throws instead of reaching the
    // activity.
    return Preconditions.checkNotNull(
        module.providesPresenter(preferenceHandlerProvider.get(), freestyleTabApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it simply wraps the constructor.
   */
  public static Factory<FreestyleTabPresenter> create(FreestyleTabViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FreestyleTabApi> freestyleTabApiProvider) {
    return new FreestyleTabViewModule_ProvidesPresenterFactory(module, preferenceHandlerProvider, freestyleTabApiProvider);
  }
}
