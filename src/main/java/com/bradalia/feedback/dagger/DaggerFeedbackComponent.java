/*
 * Builds the feedback screen's object graph and injects FeedbackActivity. initialize wraps each
 * object exported by BradaliaComponent in a Factory that asks the component again on every get().
 * It chains the API factory into FeedbackApiModule's provider, passes all of these providers to
 * the view module's presenter factory, and then hands that factory to the activity's members
 * injector. The presenter provider builds a new presenter each time it is asked. Builder.build
 * requires the view module and the app component, and creates a default FeedbackApiModule when
 * none is given.
 */
package com.bradalia.feedback.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.FeedbackActivity;
import com.bradalia.feedback.FeedbackActivity_MembersInjector;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.feedback.models.api.dagger.FeedbackApiModule;
import com.bradalia.feedback.models.api.dagger.FeedbackApiModule_ProvideFeedbackApiFactory;
import com.bradalia.feedback.presenter.FeedbackPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the feedback screen. The presenter is built from the view module, the API module and
 * objects exported by the app-wide BradaliaComponent.
 */
public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<FeedbackApi> provideFeedbackApiProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<FeedbackPresenter> providesFeedbackPresenterProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  /**
   * Reached only through Builder.build, after its required parts have been checked.
   */
  private DaggerFeedbackComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each app-wide object gets its own Factory, which captures the component from the builder
    // when initialize runs. Nothing is cached here, so every get() calls the component method
    // again.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // A null from the component becomes a NullPointerException carrying this message,
            // rather than a null being injected.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The API provider receives the provider, not an ElApiFactory instance, so the factory is
    // looked up only when the API is actually requested.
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

    // Must come after the six providers above are assigned, because the presenter factory stores
    // them. The activity injector must come after this in turn, since it takes the presenter
    // provider.
    this.providesFeedbackPresenterProvider =
        FeedbackViewModule_ProvidesFeedbackPresenterFactory.create(
            builder.feedbackViewModule,
            provideFeedbackApiProvider,
            preferenceHandlerProvider,
            eventLoggerProvider,
            stringCacheStoreProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(providesFeedbackPresenterProvider);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    // Fills the activity's injected members from the presenter provider, which yields a fresh
    // presenter for each injection.
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FeedbackViewModule feedbackViewModule;

    private FeedbackApiModule feedbackApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Only the API module has a default. A missing view module or app component fails here with
     * IllegalStateException.
     */
    public FeedbackComponent build() {
      if (feedbackApiModule == null) {
        this.feedbackApiModule = new FeedbackApiModule();
      }
      if (feedbackViewModule == null) {
        throw new IllegalStateException(FeedbackViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    /**
     * Null arguments are rejected at the call, not later in build.
     */
    public Builder feedbackViewModule(FeedbackViewModule feedbackViewModule) {
      this.feedbackViewModule = Preconditions.checkNotNull(feedbackViewModule);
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
