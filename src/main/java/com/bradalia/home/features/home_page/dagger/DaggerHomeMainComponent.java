/*
 * Builds the object graph for HomeMainActivity: initialize() chains providers so the presenter is
 * made by HomeMainModule from its view plus seven services from BradaliaComponent or
 * HomeFeedProvider2Module. This class caches nothing, so every inject() asks each provider again
 * and a new HomePresenter2Impl is created per injection. Callers go through Builder, whose checks
 * run before the private constructor calls initialize() once.
 */
package com.bradalia.home.features.home_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_page.HomeMainActivity_MembersInjector;
import com.bradalia.home.features.home_page.HomeMainView;
import com.bradalia.home.features.home_page.presenters.HomePresenter2;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module_ProviderFeedProviderFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires HomeMainActivity's presenter, session and preference handler from HomeMainModule,
 * HomeFeedProvider2Module and BradaliaComponent.
 */
public final class DaggerHomeMainComponent implements HomeMainComponent {
  /**
   * Each provider field is assigned once in initialize() and handed to providers created after it.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<UserProvider> userProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<MessageProvider> messageProvider;

  private Provider<HomeFeedProvider2> providerFeedProvider;

  private Provider<HomeMainView> provideViewProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<HomePresenter2> providePresenterProvider;

  private Provider<ELSession> sessionProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private MembersInjector<HomeMainActivity> homeMainActivityMembersInjector;

  /**
   * Private, so a component only comes from Builder.build() after its checks.
   */
  private DaggerHomeMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later create() call receives it, or
   * that factory would keep null; the presenter and injector therefore come last.
   */
  private void initialize(final Builder builder) {
    // Returns whatever view was passed to the HomeMainModule given to Builder.
    this.provideViewProvider =
        HomeMainModule_ProvideViewFactory.create(builder.homeMainModule);
    // Each Factory over BradaliaComponent calls the component on every get() and keeps nothing here.
    // A null result throws NullPointerException with the given message.
    this.userProvider = new Factory<UserProvider>() {
      // Read from the builder once, when initialize() runs, so later builder changes do not reach
      // this factory.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public UserProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.userProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.messageProvider = new Factory<MessageProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public MessageProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.messageProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Takes elApiFactoryProvider, so it must follow that assignment.
    this.providerFeedProvider =
        HomeFeedProvider2Module_ProviderFeedProviderFactory.create(
            builder.homeFeedProvider2Module, elApiFactoryProvider);
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The same provider feeds both the presenter and the activity's preferenceHandler field. Each
    // get() asks BradaliaComponent again.
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.stringCacheStoreProvider = new Factory<CacheStore<String>>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public CacheStore<String> get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.stringCacheStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Created only after all eight providers it takes are assigned; its get() calls each of them.
    this.providePresenterProvider =
        HomeMainModule_ProvidePresenterFactory.create(
            builder.homeMainModule,
            provideViewProvider,
            userProvider,
            messageProvider,
            providerFeedProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider,
            preferenceHandlerProvider,
            stringCacheStoreProvider);
    // The session provider feeds only the activity's field, not the presenter.
    this.sessionProvider = new Factory<ELSession>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELSession get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.session(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Built last, from the presenter, session and preference providers assigned above.
    this.homeMainActivityMembersInjector =
        HomeMainActivity_MembersInjector.create(
            providePresenterProvider, sessionProvider, preferenceHandlerProvider);
  }

  @Override
  public void inject(HomeMainActivity activity) {
    // Each call builds a new presenter and overwrites the activity's three fields; a second call
    // replaces the first presenter.
    homeMainActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters throw NullPointerException on null, so a part can only be missing when its setter was
   * never called, and build() reports that.
   */
  public static final class Builder {
    private HomeMainModule homeMainModule;

    private HomeFeedProvider2Module homeFeedProvider2Module;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * homeMainModule and bradaliaComponent are required. homeFeedProvider2Module falls back to a new
     * instance made with its no-argument constructor.
     */
    public HomeMainComponent build() {
      if (homeMainModule == null) {
        throw new IllegalStateException(HomeMainModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored in the builder, so a later build() on the same builder reuses this
      // module instance.
      if (homeFeedProvider2Module == null) {
        this.homeFeedProvider2Module = new HomeFeedProvider2Module();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() creates a separate component with its own providers.
      return new DaggerHomeMainComponent(this);
    }

    /**
     * Returns this so setters can be chained before build().
     */
    public Builder homeMainModule(HomeMainModule homeMainModule) {
      this.homeMainModule = Preconditions.checkNotNull(homeMainModule);
      return this;
    }

    public Builder homeFeedProvider2Module(HomeFeedProvider2Module homeFeedProvider2Module) {
      this.homeFeedProvider2Module = Preconditions.checkNotNull(homeFeedProvider2Module);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
