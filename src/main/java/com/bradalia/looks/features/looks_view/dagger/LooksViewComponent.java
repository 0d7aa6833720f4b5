package com.bradalia.looks.features.looks_view.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Depends on BradaliaComponent for app-wide objects. The API modules may be left unset;
 * LooksViewModule and BradaliaComponent may not.
 */
@ActivityScope
@Component(
    dependencies = BradaliaComponent.class,
    modules = {
        LooksViewModule.class,
        LooksApiModule.class,
        ProfileApiModule.class,
        ProductApiModule.class,
        CommentApiModule.class
    }
)
public interface LooksViewComponent {
    void inject(LooksActivity looksActivity);
}
