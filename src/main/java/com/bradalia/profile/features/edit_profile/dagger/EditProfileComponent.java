package com.bradalia.profile.features.edit_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.utils.dagger.FileProviderModule;

import dagger.Component;

/**
 * Depends on BradaliaComponent for the logger, preferences, job manager, API factory, schedulers,
 * network utils and event bus. The four modules supply everything else.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {ImageApiModule.class,
        EditProfileApiModule.class, EditProfileViewModule.class,
        FileProviderModule.class })
public interface EditProfileComponent {

    void inject(EditProfileActivity editProfileActivity);

}
