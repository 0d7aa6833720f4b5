/*
 * Builds the provider chain that ends in a FollowInvitePresenter and injects that presenter into
 * the activity. Four providers forward to the parent component. Module factories build the profile
 * API and find-friends API on top of the shared API-factory provider, and the find-friends one
 * also takes the Gson provider. The presenter factory then combines five of these providers. All
 * providers are set once in initialize, which runs only from the private constructor reached
 * through Builder.build.
 */
package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule_ProvideFindFriendsApiFactory;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule_ProvidesGsonFactory;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity_MembersInjector;
import com.bradalia.findfriends.features.follow_invite.presenters.FollowInvitePresenter;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires FollowInviteActivity's presenter from the parent BradaliaComponent and three modules.
 */
public final class DaggerFollowInviteComponent implements FollowInviteComponent {
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<FindFriendsApi> provideFindFriendsApiProvider;

  /**
   * This is the last link of the chain; the members injector reads from it on each inject call.
   */
  private Provider<FollowInvitePresenter> provideFollowInvitePresenterProvider;

  private MembersInjector<FollowInviteActivity> followInviteActivityMembersInjector;

  private DaggerFollowInviteComponent(Builder builder) {
    // The assertion is checked only when JVM assertions are enabled; build never passes null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {

          // The parent is read from the builder once, when this provider is created. get() then
          // asks the parent on every call, and checkNotNull turns a null result into a
          // NullPointerException with the given message.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Reuses elApiFactoryProvider, which is why that provider is assigned first.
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
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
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

    // The Gson provider is built before the find-friends API factory that consumes it.
    this.providesGsonProvider =
        FindFriendsApiProviderModule_ProvidesGsonFactory.create(
            builder.findFriendsApiProviderModule);

    this.provideFindFriendsApiProvider =
        FindFriendsApiProviderModule_ProvideFindFriendsApiFactory.create(
            builder.findFriendsApiProviderModule, elApiFactoryProvider, providesGsonProvider);

    // Arguments follow the module method's parameter order: profile API, schedulers hook, network
    // utils, preference handler, find-friends API.
    this.provideFollowInvitePresenterProvider =
        FollowInviteModule_ProvideFollowInvitePresenterFactory.create(
            builder.followInviteModule,
            provideVolleyProfileApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            provideFindFriendsApiProvider);

    this.followInviteActivityMembersInjector =
        FollowInviteActivity_MembersInjector.create(provideFollowInvitePresenterProvider);
  }

  @Override
  public void inject(FollowInviteActivity activity) {
    // Fills the activity's injectable presenter from provideFollowInvitePresenterProvider.
    followInviteActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProfileApiModule profileApiModule;

    private FollowInviteModule followInviteModule;

    private FindFriendsApiProviderModule findFriendsApiProviderModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The two modules with defaults get new instances, but FollowInviteModule needs a view from
     * its caller and BradaliaComponent has no default, so missing either throws
     * IllegalStateException.
     */
    public FollowInviteComponent build() {
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (findFriendsApiProviderModule == null) {
        this.findFriendsApiProviderModule = new FindFriendsApiProviderModule();
      }
      if (followInviteModule == null) {
        throw new IllegalStateException(FollowInviteModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFollowInviteComponent(this);
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      // Each setter rejects null with a NullPointerException, and a later call replaces an earlier
      // one, so build sees only the last module given.
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder followInviteModule(FollowInviteModule followInviteModule) {
      this.followInviteModule = Preconditions.checkNotNull(followInviteModule);
      return this;
    }

    public Builder findFriendsApiProviderModule(
        FindFriendsApiProviderModule findFriendsApiProviderModule) {
      this.findFriendsApiProviderModule = Preconditions.checkNotNull(findFriendsApiProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
