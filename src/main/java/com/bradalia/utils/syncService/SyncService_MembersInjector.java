/*
 * Copies one value from each of four providers into the matching fields of a SyncService. The
 * constructor or create holds the providers; injectMembers fills all four fields at once, while
 * the static inject methods each set a single field from a given provider.
 */
package com.bradalia.utils.syncService;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.syncService.volley.CollectionSyncApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<CollectionSyncApi> collectionSyncApiProvider;
  private final Provider<DaoSession> mDaoProvider;

  /**
   * Providers are stored, not called, so nothing is resolved until injectMembers runs.
   */
  public SyncService_MembersInjector(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<CollectionSyncApi> collectionSyncApiProvider,
      Provider<DaoSession> mDaoProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    this.collectionSyncApiProvider = collectionSyncApiProvider;
    this.mDaoProvider = mDaoProvider;
  }

  public static MembersInjector<SyncService> create(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<CollectionSyncApi> collectionSyncApiProvider,
      Provider<DaoSession> mDaoProvider) {
      return new SyncService_MembersInjector(
          networkUtilsProvider, preferenceHandlerProvider, collectionSyncApiProvider, mDaoProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    // A null instance is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, so whether two services share an object
    // depends on the provider; with the unscoped factories in DaggerSyncServiceComponent, each
    // injection builds a new CollectionSyncApi.
    instance.networkUtils = networkUtilsProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.collectionSyncApi = collectionSyncApiProvider.get();
    instance.mDao = mDaoProvider.get();
  }

  /**
   * Sets only networkUtils and leaves the other fields as they are; the sibling methods below work
   * the same way for their own field.
   */
  public static void injectNetworkUtils(
      SyncService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectPreferenceHandler(
      SyncService instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectCollectionSyncApi(
      SyncService instance, Provider<CollectionSyncApi> collectionSyncApiProvider) {
    instance.collectionSyncApi = collectionSyncApiProvider.get();
  }

  public static void injectMDao(SyncService instance, Provider<DaoSession> mDaoProvider) {
    instance.mDao = mDaoProvider.get();
  }
}
