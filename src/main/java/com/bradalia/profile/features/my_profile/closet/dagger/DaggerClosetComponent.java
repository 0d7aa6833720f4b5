/*
 * Builds the object graph that injects ClosetActivity. The Builder collects the two modules and
 * the parent component, build() checks them, and the constructor runs initialize once to link the
 * providers into a chain. Four providers forward to BradaliaComponent, the profile API provider
 * draws on the ElApiFactory one, and the presenter factory draws on four of them. inject then
 * hands the activity to the members injector, which holds the presenter provider.
 */
package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity_MembersInjector;
import com.bradalia.profile.features.my_profile.closet.presenters.ClosetPresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires ClosetActivity's presenter from BradaliaComponent, ProfileApiModule and ClosetViewModule.
 * None of these providers is wrapped in a cache.
 */
public final class DaggerClosetComponent implements ClosetComponent {
  /**
   * Filled once in initialize and not changed afterward.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ProfileApi> provideVolleyProfileApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ClosetPresenter> providePresenterProvider;
  private MembersInjector<ClosetActivity> closetActivityMembersInjector;

  /**
   * Only reached through Builder.build(), which has already ensured that all three builder fields
   * are set.
   */
  private DaggerClosetComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // The parent component is read from the builder once, at wiring time. Each get() calls it
      // again, so BradaliaComponent alone decides whether the instances are shared.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // elApiFactoryProvider is passed by its current value, so it must be assigned above this line;
    // moving this line earlier would hand the factory a null provider.
    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(builder.profileApiModule, elApiFactoryProvider);
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The view comes from the ClosetViewModule given to the builder, and the four providers follow
    // providePresenter's parameter order: profile API, schedulers hook, network utils,
    // preferences.
    this.providePresenterProvider = ClosetViewModule_ProvidePresenterFactory.create(builder.closetViewModule, provideVolleyProfileApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider);
    this.closetActivityMembersInjector = ClosetActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(ClosetActivity activity) {  
    // Can be called for several activities; each call goes through the same provider chain built
    // in initialize.
    closetActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters reject null with a NullPointerException and may be called in any order; a later call
   * replaces an earlier value.
   */
  public static final class Builder {
    private ClosetViewModule closetViewModule;
    private ProfileApiModule profileApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Example: a builder given only a parent component throws IllegalStateException with the
     * message com.bradalia.profile.features.my_profile.closet.dagger.ClosetViewModule must be set,
     * while a missing ProfileApiModule is simply created with new ProfileApiModule().
     */
    public ClosetComponent build() {  
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (closetViewModule == null) {
        throw new IllegalStateException(ClosetViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerClosetComponent(this);
    }

    public Builder closetViewModule(ClosetViewModule closetViewModule) {  
      this.closetViewModule = Preconditions.checkNotNull(closetViewModule);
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
