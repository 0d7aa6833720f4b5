/*
 * Builds the onboarding component. The Builder gathers two modules and the app-level
 * BradaliaComponent, and construction wires a chain of providers that ends in a members injector
 * for UserOnBoardingActivity. Six providers forward to BradaliaComponent accessors, one comes from
 * FeedbackApiModule, and the presenter provider combines those seven through UserOnBoardingModule.
 * inject hands the activity to that injector, which receives only the presenter provider.
 */
package com.bradalia.onboarding.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.feedback.models.api.dagger.FeedbackApiModule;
import com.bradalia.feedback.models.api.dagger.FeedbackApiModule_ProvideFeedbackApiFactory;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.onboarding.UserOnBoardingActivity_MembersInjector;
import com.bradalia.onboarding.UserOnBoardingPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the presenter's dependencies from BradaliaComponent and the two modules, then injects them
 * into UserOnBoardingActivity.
 */
public final class DaggerUserOnBoardingComponent implements UserOnBoardingComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<FeedbackApi> provideFeedbackApiProvider;

  private Provider<UserOnBoardingPresenter> provideUserOnBoardingPresenterProvider;

  private MembersInjector<UserOnBoardingActivity> userOnBoardingActivityMembersInjector;

  private DaggerUserOnBoardingComponent(Builder builder) {
    // Checked only when Java assertions are enabled. The private constructor is reached only from
    // Builder.build, which has already validated its inputs.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: elApiFactoryProvider is created before the FeedbackApi factory that takes it,
   * and the presenter factory comes after all six providers it consumes. Each anonymous Factory
   * captures the component when initialize runs and asks it again on every get(). A null result
   * becomes a NullPointerException with the given message.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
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

    // builder.feedbackApiModule is never null here, because build() substitutes a default
    // instance.
    this.provideFeedbackApiProvider =
        FeedbackApiModule_ProvideFeedbackApiFactory.create(
            builder.feedbackApiModule, elApiFactoryProvider);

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

    this.stringCacheStoreProvider =
        new Factory<CacheStore<String>>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public CacheStore<String> get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.stringCacheStore(),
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

    // Not wrapped in any caching provider, so every get() runs the module method and builds a new
    // presenter.
    this.provideUserOnBoardingPresenterProvider =
        UserOnBoardingModule_ProvideUserOnBoardingPresenterFactory.create(
            builder.userOnBoardingModule,
            provideFeedbackApiProvider,
            preferenceHandlerProvider,
            eventLoggerProvider,
            stringCacheStoreProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    // The injector is created from the presenter provider alone.
    this.userOnBoardingActivityMembersInjector =
        UserOnBoardingActivity_MembersInjector.create(provideUserOnBoardingPresenterProvider);
  }

  @Override
  public void inject(UserOnBoardingActivity activity) {
    // Delegates to the injector for the given activity; the component keeps no reference to it.
    userOnBoardingActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the inputs for one component. Each setter rejects null with NullPointerException and
   * can be called again to replace a value, and build() passes the builder itself to the
   * constructor.
   */
  public static final class Builder {
    private FeedbackApiModule feedbackApiModule;

    private UserOnBoardingModule userOnBoardingModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * feedbackApiModule falls back to a default instance. userOnBoardingModule and bradaliaComponent
     * have no default, so build() throws unless both were set.
     */
    public UserOnBoardingComponent build() {
      if (feedbackApiModule == null) {
        this.feedbackApiModule = new FeedbackApiModule();
      }
      if (userOnBoardingModule == null) {
        throw new IllegalStateException(
            UserOnBoardingModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserOnBoardingComponent(this);
    }

    public Builder userOnBoardingModule(UserOnBoardingModule userOnBoardingModule) {
      this.userOnBoardingModule = Preconditions.checkNotNull(userOnBoardingModule);
      return this;
    }

    public Builder feedbackApiModule(FeedbackApiModule feedbackApiModule) {
      this.feedbackApiModule = Preconditions.checkNotNull(feedbackApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
