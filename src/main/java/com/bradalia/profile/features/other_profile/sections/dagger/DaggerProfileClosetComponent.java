/*
 * Wires the closet fragment's dependencies in three stages. The Builder collects three modules and
 * the parent BradaliaComponent. initialize turns them into a chain of providers: five forward to
 * accessor methods of the parent, the two API providers are built from module factories fed by
 * those, and the presenter provider combines six of them with the view module. inject then hands
 * the fragment to a members injector at the end of that chain, so build must succeed before any
 * injection.
 */
package com.bradalia.profile.features.other_profile.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetFragment2;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetFragment2_MembersInjector;
import com.bradalia.profile.features.other_profile.sections.presenters.ProfileClosetPresenter2;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileFeedApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the closet fragment. The parent BradaliaComponent supplies five of the bindings and
 * the three modules supply the rest. Nothing here is cached, so each injection builds a new
 * presenter and new API objects.
 */
public final class DaggerProfileClosetComponent implements ProfileClosetComponent {
  /**
   * Forwards to the parent component and feeds both API providers below, so it must be assigned
   * before either of them.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  /**
   * Forwards to the parent; it is used by the profile feed API provider and also passed directly
   * to the presenter provider.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Built from ProfileApiModule with the API factory and preference providers as inputs.
   */
  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  /**
   * Built from ProductApiModule and needs only the API factory provider.
   */
  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Combines the view module with six providers; each get produces a presenter through
   * ProfileClosetViewModule.providePresenter.
   */
  private Provider<ProfileClosetPresenter2> providePresenterProvider;

  /**
   * End of the chain; inject delegates to it.
   */
  private MembersInjector<ProfileClosetFragment2> profileClosetFragment2MembersInjector;

  /**
   * Only build() calls this, after it has defaulted or rejected missing parts, so initialize can
   * read the builder's fields directly.
   */
  private DaggerProfileClosetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because each create call receives the current value of the fields passed to
   * it. Moving the presenter provider above the API providers, for example, would hand it null
   * providers.
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Captures the parent component once, when the factory is created; the other forwarding
          // factories below do the same.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // If the parent returns null, checkNotNull throws NullPointerException with this
            // message instead of passing null on to the presenter.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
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

    // ProfileFeedApi depends on both the API factory and preferences, so both providers above must
    // already be set.
    this.provideVolleyProfileFeedApiProvider =
        ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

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

    // The argument order must match the factory's create signature: feed API, product API,
    // preferences, logger, schedulers and network utils.
    this.providePresenterProvider =
        ProfileClosetViewModule_ProvidePresenterFactory.create(
            builder.profileClosetViewModule,
            provideVolleyProfileFeedApiProvider,
            provideVolleyProductApiProvider,
            preferenceHandlerProvider,
            eventLoggerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    this.profileClosetFragment2MembersInjector =
        ProfileClosetFragment2_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Delegates to the members injector built in initialize; any component returned by build is
   * ready for this call.
   */
  @Override
  public void inject(ProfileClosetFragment2 profileClosetFragment) {
    profileClosetFragment2MembersInjector.injectMembers(profileClosetFragment);
  }

  /**
   * Setters reject null immediately through checkNotNull, so a part can only be missing because it
   * was never set, and build checks exactly that.
   */
  public static final class Builder {
    private ProfileApiModule profileApiModule;

    private ProfileClosetViewModule profileClosetViewModule;

    private ProductApiModule productApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The two API modules have no-argument defaults and are created when unset. The view module
     * and the parent component have no default, and build throws IllegalStateException without
     * them. Example: builder().bradaliaComponent(c).build() fails with the ProfileClosetViewModule
     * message, because that check runs first.
     */
    public ProfileClosetComponent build() {
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (profileClosetViewModule == null) {
        throw new IllegalStateException(
            ProfileClosetViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileClosetComponent(this);
    }

    /**
     * Optional; replaces the default ProfileApiModule that build would otherwise create.
     */
    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    /**
     * Required before build; it carries the view that every presenter receives.
     */
    public Builder profileClosetViewModule(ProfileClosetViewModule profileClosetViewModule) {
      this.profileClosetViewModule = Preconditions.checkNotNull(profileClosetViewModule);
      return this;
    }

    /**
     * Optional; replaces the default ProductApiModule.
     */
    public Builder productApiModule(ProductApiModule productApiModule) {
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    /**
     * Required before build; the five forwarded bindings are read from this component.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
