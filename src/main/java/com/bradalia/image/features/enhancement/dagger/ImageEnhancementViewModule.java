/*
 * Supplies the presenter for the enhancement screen, pairing the view held since construction with
 * whatever ImageProcessingApi the graph passes in.
 */
package com.bradalia.image.features.enhancement.dagger;

import com.bradalia.image.features.enhancement.ImageEnhancementView;
import com.bradalia.image.features.enhancement.presenters.ImageEnhancementPresenter;
import com.bradalia.image.features.enhancement.presenters.ImageEnhancementPresenterImpl;
import com.bradalia.image.processing.ImageProcessingApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageEnhancementViewModule {
    private ImageEnhancementView view;

    public ImageEnhancementViewModule(ImageEnhancementView view) {
        this.view = view;
    }

    @Provides
    public ImageEnhancementPresenter providePresenter(ImageProcessingApi api) {
        return new ImageEnhancementPresenterImpl(view, api);
    }
}
