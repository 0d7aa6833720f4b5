/*
 * Builds the object graph behind GroupsProfileActivity. The Builder collects the parent component
 * and two modules; the constructor runs initialize once, which wraps seven parent values as
 * providers, makes the two API providers from GroupsApiModule on top of one shared ElApiFactory
 * provider, feeds all of these to the presenter factory, and hands that presenter provider and the
 * preference provider to the activity's members injector. inject then just delegates to that
 * injector.
 */
package com.bradalia.groups.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.groups.GroupsProfileActivity_MembersInjector;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsApiFactory;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsFeedApiFactory;
import com.bradalia.groups.presenter.GroupsPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the group screen. Parent values come from BradaliaComponent, the APIs from GroupsApiModule
 * and the presenter from GroupsViewModule. Nothing is cached here, so every injection builds a new
 * presenter.
 */
public final class DaggerGroupsComponent implements GroupsComponent {
  /**
   * Every provider field is written only in initialize and read afterwards by inject through the
   * members injector.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<GroupsFeedApi> provideVolleyGroupsFeedApiProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<GroupsApi> provideVolleyGroupsApiProvider;

  private Provider<UserProvider> userProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<GroupsPresenter> providesPresenterProvider;

  /**
   * Built last, so every provider it depends on is already assigned.
   */
  private MembersInjector<GroupsProfileActivity> groupsProfileActivityMembersInjector;

  private DaggerGroupsComponent(Builder builder) {
    // Only checked when assertions are enabled; build() is the only caller and always passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the current value of the fields it is given, so a
   * provider must be assigned before any later step passes it; moving the presenter factory above,
   * say, userProvider would hand it null.
   */
  private void initialize(final Builder builder) {

    // Each parent-backed provider asks the matching BradaliaComponent method anew on every get(),
    // and Preconditions.checkNotNull turns a null result into a NullPointerException carrying the
    // message below.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent;

          {
            // The parent component is read from the builder when this factory is created, so
            // setter calls made on the builder after build() do not reach it.
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both API providers share elApiFactoryProvider, so they draw on the same parent method.
    this.provideVolleyGroupsFeedApiProvider =
        GroupsApiModule_ProvideVolleyGroupsFeedApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    // This single instance reaches both the presenter factory and the members injector.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent;

          {
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent;

          {
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyGroupsApiProvider =
        GroupsApiModule_ProvideVolleyGroupsApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    this.userProvider =
        new Factory<UserProvider>() {
          private final BradaliaComponent bradaliaComponent;

          {
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public UserProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.userProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stringCacheStoreProvider =
        new Factory<CacheStore<String>>() {
          private final BradaliaComponent bradaliaComponent;

          {
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public CacheStore<String> get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.stringCacheStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent;

          {
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent;

          {
            this.bradaliaComponent = builder.bradaliaComponent;
          }

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Argument order follows GroupsViewModule_ProvidesPresenterFactory.create: the view module
    // first, then feed API, preferences, logger, groups API, user provider, string cache,
    // schedulers hook and network utils.
    this.providesPresenterProvider =
        GroupsViewModule_ProvidesPresenterFactory.create(
            builder.groupsViewModule,
            provideVolleyGroupsFeedApiProvider,
            preferenceHandlerProvider,
            eventLoggerProvider,
            provideVolleyGroupsApiProvider,
            userProvider,
            stringCacheStoreProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    this.groupsProfileActivityMembersInjector =
        GroupsProfileActivity_MembersInjector.create(
            providesPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void inject(GroupsProfileActivity groupsProfileActivity) {
    // One call resolves a presenter and a preference handler and writes them into the given
    // activity; a null activity throws NullPointerException.
    groupsProfileActivityMembersInjector.injectMembers(groupsProfileActivity);
  }

  /**
   * Holds the two modules and the parent component until build(); the private constructor forces
   * creation through DaggerGroupsComponent.builder().
   */
  public static final class Builder {
    private GroupsViewModule groupsViewModule;

    private GroupsApiModule groupsApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Only groupsApiModule has a default. A missing groupsViewModule or bradaliaComponent throws
     * IllegalStateException.
     */
    public GroupsComponent build() {
      // A default GroupsApiModule is made only when its setter was never called.
      if (groupsApiModule == null) {
        this.groupsApiModule = new GroupsApiModule();
      }
      if (groupsViewModule == null) {
        throw new IllegalStateException(GroupsViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGroupsComponent(this);
    }

    /**
     * Each setter rejects null at once with NullPointerException and returns the builder for
     * chaining; a second call replaces the earlier value.
     */
    public Builder groupsViewModule(GroupsViewModule groupsViewModule) {
      this.groupsViewModule = Preconditions.checkNotNull(groupsViewModule);
      return this;
    }

    public Builder groupsApiModule(GroupsApiModule groupsApiModule) {
      this.groupsApiModule = Preconditions.checkNotNull(groupsApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
