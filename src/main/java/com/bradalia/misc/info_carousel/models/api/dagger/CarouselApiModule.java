/*
 * Dagger module that binds the CarouselApi interface to its Volley-backed implementation, built
 * from an injected ElApiFactory.
 */
package com.bradalia.misc.info_carousel.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.misc.info_carousel.models.api.CarouselApi;
import com.bradalia.misc.info_carousel.models.api.VolleyCarouselApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CarouselApiModule {

    @Provides
    public CarouselApi provideVolleyApi(ElApiFactory factory) {
        return new VolleyCarouselApi(factory);
    }
}
