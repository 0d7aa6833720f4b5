/*
 * Dagger module that binds EditProfileApi to a new VolleyEditProfileApi built from the injected
 * ElApiFactory on each call.
 */
package com.bradalia.profile.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.VolleyEditProfileApi;

import dagger.Provides;

@dagger.Module
public class EditProfileApiModule {

    @Provides
    public EditProfileApi provideApi(ElApiFactory factory) {
        return new VolleyEditProfileApi(factory);
    }
}
