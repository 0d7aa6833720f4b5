/*
 * Dagger module that binds AuthTokenProvider to a new AuthTokenProviderImpl built on the injected
 * ElApiFactory.
 */
package com.bradalia.main.auth_token;

import com.bradalia.base.api.ElApiFactory;

import dagger.Provides;

@dagger.Module
public class AuthTokenProviderModule {

    @Provides
    public AuthTokenProvider provideAuthTokenProvider(ElApiFactory factory) {
        return new AuthTokenProviderImpl(factory);
    }
}
