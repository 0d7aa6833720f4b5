/*
 * Builds the sync service's injection graph from an outer BradaliaComponent and a
 * SyncServiceModule, then fills a SyncService's fields through SyncService_MembersInjector.
 * Builder collects the two inputs, build checks them, and the constructor wires the providers
 * once, after which inject can be called for any service instance. No provider caches its value,
 * so every injection asks BradaliaComponent again and creates a new CollectionSyncApi.
 */
package com.bradalia.utils.syncService.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.syncService.SyncService;
import com.bradalia.utils.syncService.SyncService_MembersInjector;
import com.bradalia.utils.syncService.volley.CollectionSyncApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Three dependencies come straight from BradaliaComponent, and CollectionSyncApi is built by
 * SyncServiceModule from BradaliaComponent's ElApiFactory.
 */
public final class DaggerSyncServiceComponent implements SyncServiceComponent {
  private MembersInjector<SyncService> syncServiceMembersInjector;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CollectionSyncApi> provideApiProvider;
  private Provider<DaoSession> daoSessionProvider;

  /**
   * Private so instances come only from Builder.build, which has already ensured bradaliaComponent
   * is set.
   */
  private DaggerSyncServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: elApiFactoryProvider must exist before provideApiProvider is created, and all
   * four providers must exist before the members injector, because each create call stores the
   * references it is given at that moment.
   */
  private void initialize(final Builder builder) {
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      // The component is copied into the factory at wiring time, so later changes to the builder
      // do not affect it.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        // Each get asks BradaliaComponent afresh and throws NullPointerException with this message
        // if it returns null.
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Wraps the module's provideApi and feeds it the ElApiFactory from the provider created just
    // above.
    this.provideApiProvider =
        SyncServiceModule_ProvideApiFactory.create(builder.syncServiceModule, elApiFactoryProvider);
    this.daoSessionProvider = new Factory<DaoSession>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public DaoSession get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.daoSession(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.syncServiceMembersInjector =
        SyncService_MembersInjector.create(
            networkUtilsProvider,
            preferenceHandlerProvider,
            provideApiProvider,
            daoSessionProvider);
  }

  @Override
  public void inject(SyncService service) {
    // Fails with NullPointerException when service is null.
    syncServiceMembersInjector.injectMembers(service);
  }

  /**
   * Each setter returns the builder so calls can be chained, as SyncService.setupComponent does.
   */
  public static final class Builder {
    private SyncServiceModule syncServiceModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new instance, but bradaliaComponent must be set,
     * otherwise this throws IllegalStateException.
     */
    public SyncServiceComponent build() {
      if (syncServiceModule == null) {
        this.syncServiceModule = new SyncServiceModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSyncServiceComponent(this);
    }

    public Builder syncServiceModule(SyncServiceModule syncServiceModule) {
      // Passing null to either setter throws NullPointerException at once instead of deferring the
      // failure to build.
      this.syncServiceModule = Preconditions.checkNotNull(syncServiceModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
