/*
 * Builds providers for a ViewAllFriendsPresenter and injects that presenter into the fragment. The
 * API-factory provider taken from the parent feeds three module factories: profile API, profile
 * feed API and find-friends API. The feed API also takes the preference handler, and the
 * find-friends API takes the Gson provider. The presenter factory then receives six providers.
 * initialize sets every field once and runs only from the private constructor, which build calls
 * after its checks.
 */
package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule_ProvideFindFriendsApiFactory;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule_ProvidesGsonFactory;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsFragment;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsFragment_MembersInjector;
import com.bradalia.findfriends.features.follow_invite.presenters.ViewAllFriendsPresenter;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileFeedApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires ViewAllFriendsFragment's presenter from the parent BradaliaComponent and three modules;
 * unlike the follow-invite component it also builds a ProfileFeedApi.
 */
public final class DaggerViewAllFriendsComponent implements ViewAllFriendsComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<FindFriendsApi> provideFindFriendsApiProvider;

  /**
   * This is the final link; the fragment's members injector reads it on every inject call.
   */
  private Provider<ViewAllFriendsPresenter> provideViewAllFriendsPresenterProvider;

  private MembersInjector<ViewAllFriendsFragment> viewAllFriendsFragmentMembersInjector;

  private DaggerViewAllFriendsComponent(Builder builder) {
    // The assertion is active only with JVM assertions enabled; build is the only caller and
    // passes itself.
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

          // The parent is taken from the builder when this provider is created. Each get()
          // forwards to it and fails with a NullPointerException carrying the message if the
          // parent returns null.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    // The preference handler must exist before the feed API factory below, which receives it. The
    // profile API factory above needs only the API factory.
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

    // Takes the same module instance as the profile API factory, plus both the API-factory and
    // preference-handler providers.
    this.provideVolleyProfileFeedApiProvider =
        ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);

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

    // Gson comes before the find-friends API factory, which is handed this provider.
    this.providesGsonProvider =
        FindFriendsApiProviderModule_ProvidesGsonFactory.create(
            builder.findFriendsApiProviderModule);

    this.provideFindFriendsApiProvider =
        FindFriendsApiProviderModule_ProvideFindFriendsApiFactory.create(
            builder.findFriendsApiProviderModule, elApiFactoryProvider, providesGsonProvider);

    // Arguments follow the module method's parameter order: profile API, profile feed API,
    // schedulers hook, network utils, preference handler, find-friends API.
    this.provideViewAllFriendsPresenterProvider =
        ViewAllFriendsModule_ProvideViewAllFriendsPresenterFactory.create(
            builder.viewAllFriendsModule,
            provideVolleyProfileApiProvider,
            provideVolleyProfileFeedApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            provideFindFriendsApiProvider);

    this.viewAllFriendsFragmentMembersInjector =
        ViewAllFriendsFragment_MembersInjector.create(provideViewAllFriendsPresenterProvider);
  }

  @Override
  public void inject(ViewAllFriendsFragment fragment) {
    // Sets the fragment's injected presenter through the injector built from the presenter
    // provider.
    viewAllFriendsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ProfileApiModule profileApiModule;

    private ViewAllFriendsModule viewAllFriendsModule;

    private FindFriendsApiProviderModule findFriendsApiProviderModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * ProfileApiModule and FindFriendsApiProviderModule fall back to new instances;
     * ViewAllFriendsModule and BradaliaComponent must be set or build throws IllegalStateException.
     */
    public ViewAllFriendsComponent build() {
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (findFriendsApiProviderModule == null) {
        this.findFriendsApiProviderModule = new FindFriendsApiProviderModule();
      }
      // The view-all module has no fallback instance because it cannot be created here without its
      // caller's arguments.
      if (viewAllFriendsModule == null) {
        throw new IllegalStateException(
            ViewAllFriendsModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViewAllFriendsComponent(this);
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder viewAllFriendsModule(ViewAllFriendsModule viewAllFriendsModule) {
      // A null module is rejected with a NullPointerException before build runs; calling a setter
      // twice keeps the later value.
      this.viewAllFriendsModule = Preconditions.checkNotNull(viewAllFriendsModule);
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
