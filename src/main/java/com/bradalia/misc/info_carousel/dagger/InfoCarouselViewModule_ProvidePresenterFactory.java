/*
 * Adapts InfoCarouselViewModule.providePresenter to a Provider. The factory holds the module and
 * one provider per method parameter. On each get() it pulls a fresh value from every provider in
 * parameter order, calls the module, and rejects a null result. The component builds it through
 * create() and passes it to the fragment's members injector.
 */
package com.bradalia.misc.info_carousel.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.info_carousel.models.api.CarouselApi;
import com.bradalia.misc.info_carousel.presenters.InfoCarouselPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoCarouselViewModule_ProvidePresenterFactory implements Factory<InfoCarouselPresenter> {
  private final InfoCarouselViewModule module;
  private final Provider<CarouselApi> carouselApiProvider;
  private final Provider<CacheStore<String>> cacheStoreProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * The asserts run only when assertions are enabled. Without them, a null provider is stored and
   * fails with NullPointerException on the first get().
   */
  public InfoCarouselViewModule_ProvidePresenterFactory(InfoCarouselViewModule module, Provider<CarouselApi> carouselApiProvider, Provider<CacheStore<String>> cacheStoreProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    assert module != null;
    this.module = module;
    assert carouselApiProvider != null;
    this.carouselApiProvider = carouselApiProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public InfoCarouselPresenter get() {  
    // Arguments are evaluated left to right, so the API provider is asked first and the
    // preferences provider last. If one throws, the later ones are not called. A null presenter
    // raises NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providePresenter(carouselApiProvider.get(), cacheStoreProvider.get(), networkUtilsProvider.get(), rxSchedulersHookProvider.get(), preferenceHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the Factory interface type. DaggerInfoCarouselComponent calls this once in
   * initialize() and reuses the result for every injection.
   */
  public static Factory<InfoCarouselPresenter> create(InfoCarouselViewModule module, Provider<CarouselApi> carouselApiProvider, Provider<CacheStore<String>> cacheStoreProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new InfoCarouselViewModule_ProvidePresenterFactory(module, carouselApiProvider, cacheStoreProvider, networkUtilsProvider, rxSchedulersHookProvider, preferenceHandlerProvider);
  }
}
