package com.bradalia.misc.info_carousel.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.image.blur.dagger.RSBlurProcessingModule;
import com.bradalia.misc.info_carousel.InfoCarouselFragment;
import com.bradalia.misc.info_carousel.models.api.dagger.CarouselApiModule;

import dagger.Component;

/**
 * Fragment-scoped. Presenter, CarouselApi and blur types come from the three modules. Everything
 * else comes from BradaliaComponent, which the builder requires.
 */
@FragmentScope
@Component(
        modules = {
                CarouselApiModule.class,
                InfoCarouselViewModule.class,
                RSBlurProcessingModule.class
        },
        dependencies = {
                BradaliaComponent.class
        }
)
public interface InfoCarouselComponent {

        // Fills the fragment's injected members. Call this before the fragment uses its presenter
        // or blur API.
        void inject(InfoCarouselFragment infoCarouselFragment);

}
