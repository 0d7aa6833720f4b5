/*
 * Supplies the sync service's CollectionSyncApi by wrapping the given ElApiFactory in a new
 * CollectionSyncApiProvider on every call.
 */
package com.bradalia.utils.syncService.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.syncService.volley.CollectionSyncApi;
import com.bradalia.utils.syncService.volley.CollectionSyncApiProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class SyncServiceModule {

    @Provides
    public CollectionSyncApi provideApi(ElApiFactory factory) {
        return new CollectionSyncApiProvider(factory);
    }
}
