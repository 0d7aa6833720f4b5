package com.bradalia.profile.features.edit_profile.edit_store.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.profile.features.edit_profile.edit_store.EditStoreFragment;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.utils.dagger.FileProviderModule;

import dagger.Component;

/**
 * Requires an BradaliaComponent. EditProfileApiModule may be left unset; the other three modules
 * must be given to the builder.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class,
    modules = {ImageApiModule.class, EditProfileApiModule.class, EditStoreModule.class,
        FileProviderModule.class})
public interface EditStoreComponent {
  void inject(EditStoreFragment fragment);
}
