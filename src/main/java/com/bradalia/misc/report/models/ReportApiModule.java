/*
 * Holds the cache settings for the report API and hands them to a new VolleyReportApi each time
 * one is requested.
 */
package com.bradalia.misc.report.models;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.cache.CacheStore;

import dagger.Provides;

@dagger.Module
public class ReportApiModule {

    private final boolean useCache;
    private final long cacheValidity;
    private final String cacheKeyPrefix;

    public ReportApiModule(boolean useCache, long cacheValidity, String cacheKeyPrefix) {
        this.useCache = useCache;
        this.cacheValidity = cacheValidity;
        this.cacheKeyPrefix = cacheKeyPrefix;
    }

    @Provides
    public ReportApi provideVolleyReportApi(ElApiFactory factory, CacheStore<String> stringCacheStore) {
        // The argument order differs from this module's constructor: here the prefix comes before
        // the validity.
        return new VolleyReportApi(factory, stringCacheStore, useCache, cacheKeyPrefix, cacheValidity);
    }

}
