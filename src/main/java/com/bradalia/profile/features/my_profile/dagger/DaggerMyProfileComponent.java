/*
 * Wires dependencies into a MyProfileFragment. The Builder collects the parent BradaliaComponent
 * and the module instances, and the constructor runs initialize once to chain the providers.
 * inject then passes the fragment to a members injector that is fed the presenter and
 * preference-handler providers. Values move one way: from BradaliaComponent accessors and module
 * methods, through Provider.get() calls, to the fragment. Before build(), the Builder must be
 * given a view module and the parent component, since these have no defaults; the two API modules
 * are created empty when absent.
 */
package com.bradalia.profile.features.my_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.features.share.dagger.ShareApiModule_ProvidedShareApiFactory;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.features.my_profile.MyProfileFragment_MembersInjector;
import com.bradalia.profile.features.my_profile.presenters.MyProfilePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the my-profile graph from the app-wide BradaliaComponent plus three modules. None of these
 * providers caches its value, so each get() asks the upstream source again. Each presenter request
 * builds a new presenter.
 */
public final class DaggerMyProfileComponent implements MyProfileComponent {
  /**
   * Used both by the presenter factory and directly by the fragment's members injector.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Shared input of both the profile API provider and the share API provider.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<ShareApi> providedShareApiProvider;

  /**
   * Top of the chain: its get() pulls all six dependencies and calls
   * MyProfileViewModule.providePresenter.
   */
  private Provider<MyProfilePresenter> providePresenterProvider;

  private MembersInjector<MyProfileFragment> myProfileFragmentMembersInjector;

  private DaggerMyProfileComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field must be set before a later statement passes it on, because the downstream factory
   * keeps the value read at that moment; MyProfileViewModule_ProvidePresenterFactory, for example,
   * stores its providers in final fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          // The builder's component is copied into the anonymous factory when it is created, so
          // calling the Builder's setter again after build() does not reach this provider.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            // If the parent component returns null, this throws NullPointerException at the first
            // get(), not at build time.
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Uses the builder's ProfileApiModule, which build() ensures is non-null by creating a fresh
    // one when none was set.
    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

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

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pattern as the profile API: the ShareApiModule is either the one set on the builder or
    // a default from build().
    this.providedShareApiProvider =
        ShareApiModule_ProvidedShareApiFactory.create(
            builder.shareApiModule, elApiFactoryProvider);

    // The argument order must match providePresenter's parameter order: preferences, profile API,
    // network, schedulers, logger, share API.
    this.providePresenterProvider =
        MyProfileViewModule_ProvidePresenterFactory.create(
            builder.myProfileViewModule,
            preferenceHandlerProvider,
            provideVolleyProfileApiProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider,
            eventLoggerProvider,
            providedShareApiProvider);

    this.myProfileFragmentMembersInjector =
        MyProfileFragment_MembersInjector.create(providePresenterProvider, preferenceHandlerProvider);
  }

  /**
   * Any presenter that providePresenterProvider builds is tied to the single view held by the
   * builder's MyProfileViewModule, not to the fragment passed here.
   */
  @Override
  public void inject(MyProfileFragment fragment) {
    myProfileFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Setters may be called in any order and more than once, and the last value wins; a null
   * argument throws at once.
   */
  public static final class Builder {
    private MyProfileViewModule myProfileViewModule;

    private ProfileApiModule profileApiModule;

    private ShareApiModule shareApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Example: builder().myProfileViewModule(m).bradaliaComponent(c).build() succeeds and gets a
     * new ProfileApiModule and ShareApiModule; leaving out c throws IllegalStateException naming
     * BradaliaComponent. The defaults are filled in before the checks, so they stay set on the
     * builder even when build() fails.
     */
    public MyProfileComponent build() {
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (shareApiModule == null) {
        this.shareApiModule = new ShareApiModule();
      }
      if (myProfileViewModule == null) {
        throw new IllegalStateException(MyProfileViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyProfileComponent(this);
    }

    public Builder myProfileViewModule(MyProfileViewModule myProfileViewModule) {
      this.myProfileViewModule = Preconditions.checkNotNull(myProfileViewModule);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder shareApiModule(ShareApiModule shareApiModule) {
      this.shareApiModule = Preconditions.checkNotNull(shareApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
