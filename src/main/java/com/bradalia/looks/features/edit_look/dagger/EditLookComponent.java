package com.bradalia.looks.features.edit_look.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;

import dagger.Component;

/**
 * Activity-scoped graph that takes shared values from BradaliaComponent and adds the four modules
 * listed. Its only entry point fills EditLookActivity.
 */
@ActivityScope
@Component(
    dependencies = {BradaliaComponent.class},
    modules = {
        EditLookModule.class,
        ProfileApiModule.class,
        LooksApiModule.class,
        ImageApiModule.class
    }
)
public interface EditLookComponent {
    void inject(EditLookActivity editLookActivity);
}
