/*
 * Dagger module that supplies one string cache store per component, kept in the directory named by
 * the constructor argument under the app cache folder.
 */
package com.bradalia.utils.dagger;

import android.app.Application;

import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.cache.StringCacheStore;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module @Singleton
public class CacheModule {

    private final String cacheDirectory;

    public CacheModule (String cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    @Provides @Singleton
    public CacheStore<String> provideStringCacheStore(Application app) {
        return StringCacheStore.getDefaultStore(app.getApplicationContext(), cacheDirectory);
    }
}
