/*
 * Tells Dagger to satisfy UsersApi with a new UsersApiProvider built around the injected
 * ElApiFactory.
 */
package com.bradalia.login.models.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginProviderModule {

    @Provides
    public UsersApi provideLoginProvider(ElApiFactory factory) {
        return new UsersApiProvider(factory);
    }
}
