/*
 * Supplies ShareReferralActivity's injected ProfileApi, NetworkUtils and schedulers hook. Builder
 * collects an optional ProfileApiModule and the required BradaliaComponent, and the private
 * constructor runs initialize(). initialize() makes parent-backed factories for the API factory,
 * network utils and schedulers hook, and feeds the first of these into ProfileApiModule's volley
 * API factory. It then hands the three resulting providers to the activity's members injector,
 * which inject() uses.
 */
package com.bradalia.profile.features.referral.share;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShareReferralComponent implements ShareReferralComponent {
  private MembersInjector<ShareReferralActivity> shareReferralActivityMembersInjector;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private DaggerShareReferralComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The API factory takes elApiFactoryProvider when it is created, so that field is assigned
   * first; the injector comes last because it needs all three providers.
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Captures the parent from the builder; each get() asks it again, so whether the same
          // ElApiFactory comes back is up to BradaliaComponent.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // A null from the parent fails here with a NullPointerException rather than reaching
            // the profile API factory.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Arguments follow the injector's constructor order: ProfileApi, then NetworkUtils, then the
    // schedulers hook.
    this.shareReferralActivityMembersInjector =
        ShareReferralActivity_MembersInjector.create(
            provideVolleyProfileApiProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider);
  }

  @Override
  public void inject(ShareReferralActivity shareReferralActivity) {
    shareReferralActivityMembersInjector.injectMembers(shareReferralActivity);
  }

  public static final class Builder {
    private ProfileApiModule profileApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * ProfileApiModule is created when it was not set, so only the parent is required; leaving the
     * parent out throws IllegalStateException naming BradaliaComponent.
     */
    public ShareReferralComponent build() {
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShareReferralComponent(this);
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
