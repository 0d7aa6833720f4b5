/*
 * Builds the object graph that gives StoreActivity its StorePresenter. Builder collects a
 * ProfileApiModule, a StoreViewModule and the parent BradaliaComponent; build() checks them and
 * calls the private constructor, which wires a chain of providers once. Four of those providers
 * adapt methods on the parent component, ProfileApiModule's factory turns the ElApiFactory into a
 * ProfileApi, and StoreViewModule's factory combines everything into a presenter. inject() then
 * hands the presenter provider's output to StoreActivity through its members injector.
 */
package com.bradalia.profile.features.my_profile.store.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.store.StoreActivity;
import com.bradalia.profile.features.my_profile.store.StoreActivity_MembersInjector;
import com.bradalia.profile.features.my_profile.store.presenters.StorePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires StoreActivity to a StorePresenter built from StoreViewModule, ProfileApiModule and objects
 * exposed by BradaliaComponent. No provider here caches, so each injection builds a new presenter.
 */
public final class DaggerstoreComponent implements storeComponent {
  /**
   * Pulls ElApiFactory from the parent component on each get(); ProfileApiModule's provider below
   * depends on it.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Built last because it reads the four providers above; each get() creates a new presenter.
   */
  private Provider<StorePresenter> providePresenterProvider;

  private MembersInjector<StoreActivity> storeActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), which has already checked the modules and parent
   * component.
   */
  private DaggerstoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each assignment reads providers set by earlier lines. If the presenter factory
   * were created first, it would capture null providers.
   */
  private void initialize(final Builder builder) {
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Captures the parent component when the provider is built, so later changes to the
          // Builder do not affect it.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // A null from the parent component becomes a NullPointerException with this message,
            // not a null dependency.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Turns the ElApiFactory provider into a ProfileApi provider through the module chosen or
    // defaulted in build().
    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);
    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Receives the same four provider instances kept in this component's fields.
    this.providePresenterProvider =
        StoreViewModule_ProvidePresenterFactory.create(
            builder.storeViewModule,
            provideVolleyProfileApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider);
    // The activity's injector asks this provider for a presenter during each inject call.
    this.storeActivityMembersInjector =
        StoreActivity_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Each call builds a new presenter graph for the given activity.
   */
  @Override
  public void inject(StoreActivity activity) {
    storeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gathers inputs for one component. The setters can be called in any order before build().
   */
  public static final class Builder {
    private ProfileApiModule profileApiModule;

    private StoreViewModule storeViewModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * ProfileApiModule falls back to a default instance. StoreViewModule and BradaliaComponent have
     * no default and throw IllegalStateException when unset.
     */
    public storeComponent build() {
      // The default module is filled in before the required checks, so a build that throws may
      // still have set this field.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (storeViewModule == null) {
        throw new IllegalStateException(StoreViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(
            BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerstoreComponent(this);
    }

    /**
     * A null argument throws here, at the setter, not later in build().
     */
    public Builder storeViewModule(StoreViewModule storeViewModule) {
      this.storeViewModule = Preconditions.checkNotNull(storeViewModule);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
