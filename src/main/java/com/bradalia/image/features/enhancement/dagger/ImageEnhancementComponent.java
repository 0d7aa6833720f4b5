package com.bradalia.image.features.enhancement.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity;
import com.bradalia.image.processing.dagger.ImageProcessingModule;

import dagger.Component;

/**
 * Activity-scoped child of BradaliaComponent. Application and Answers come from the parent, and
 * everything else comes from the two modules.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
        modules = {
                ImageEnhancementViewModule.class,
                ImageProcessingModule.class
        })
public interface ImageEnhancementComponent {
    void inject(ImageEnhancementActivity activity);
}
