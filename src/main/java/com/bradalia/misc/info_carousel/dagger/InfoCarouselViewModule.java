/*
 * Supplies the carousel presenter. The view given to the constructor is joined with the five
 * services that Dagger resolves as method parameters.
 */
package com.bradalia.misc.info_carousel.dagger;

import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.info_carousel.InfoCarouselView;
import com.bradalia.misc.info_carousel.models.api.CarouselApi;
import com.bradalia.misc.info_carousel.presenters.InfoCarouselPresenter;
import com.bradalia.misc.info_carousel.presenters.InfoCarouselPresenterImpl;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Module;
import dagger.Provides;

@FragmentScope
@Module
public class InfoCarouselViewModule {

    /**
     * Set once by the constructor and passed to every presenter this module creates.
     */
    private InfoCarouselView view;

    public InfoCarouselViewModule(InfoCarouselView view) {
        this.view = view;
    }

    /**
     * Each call constructs a new InfoCarouselPresenterImpl. Nothing here caches it, so reuse
     * depends on how the calling provider is scoped.
     */
    @Provides
    public InfoCarouselPresenter providePresenter(CarouselApi api,
                                                  CacheStore<String> cacheStore,
                                                  NetworkUtils networkUtils,
                                                  RxSchedulersHook hook,
                                                  PreferenceHandler preferenceHandler) {
        return new InfoCarouselPresenterImpl(view, api, cacheStore, networkUtils, hook, preferenceHandler);
    }

}
