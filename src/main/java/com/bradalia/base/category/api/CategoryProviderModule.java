/*
 * Supplies CategoryProvider by building a CategoryProviderImpl from the injected API factory,
 * string cache store and preferences, plus the cache flag fixed when the module is constructed.
 */
package com.bradalia.base.category.api;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the cache flag chosen by whoever builds the component, since BradaliaComponent does not
 * supply it.
 */
@Module
public class CategoryProviderModule {

    private boolean useCache;

    public CategoryProviderModule(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Has no scope annotation, so each call creates a new provider.
     */
    @Provides
    public CategoryProvider provideCategoryProvider(ElApiFactory elApiFactory,
                                                    CacheStore<String> stringCacheStore,
                                                    PreferenceHandler preferenceHandler) {
        return new CategoryProviderImpl(elApiFactory, stringCacheStore, useCache, preferenceHandler);
    }

}
