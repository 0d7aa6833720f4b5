/*
 * Wires a HomeTabFeedFragment to a presenter. Builder collects the modules and the
 * BradaliaComponent, fills in defaults for the five API modules and stops on the two inputs that
 * have none; build then hands itself to the private constructor, whose initialize step turns the
 * builder's contents into a chain of providers. Seven providers call through to BradaliaComponent
 * and five come from module factories that share the ElApiFactory provider. Eleven of these feed
 * the presenter factory, which the members injector draws on when inject is called. The presenter
 * factory keeps no instance, so each presenter it hands out is built anew.
 */
package com.bradalia.home.features.home_page.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment_MembersInjector;
import com.bradalia.home.features.home_page.sections.presenters.HomeTabFeedPresenter;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module_ProviderFeedProviderFactory;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.features.share.dagger.ShareApiModule_ProvidedShareApiFactory;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule_ProvideSalesAgentApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the objects the home tab feed fragment needs. Objects exposed by BradaliaComponent are
 * fetched through it on each request. The remaining objects come from this component's modules.
 */
public final class DaggerHomeTabFeedComponent implements HomeTabFeedComponent {
  /**
   * Supplies the PreferenceHandler from BradaliaComponent; like every provider field here, it is
   * assigned only in initialize, which only the constructor calls.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Read only by the five API factories, not by the presenter factory, so the presenter reaches
   * the ElApiFactory only through the API objects it is given.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<HomeFeedProvider2> providerFeedProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<SalesAgentApi> provideSalesAgentApiProvider;

  private Provider<ShareApi> providedShareApiProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<RecentProductProvider> recentProductProvider;

  /**
   * Built from the eleven providers above it, all but elApiFactoryProvider; it holds no presenter,
   * so each get() ends in a new HomeTabFeedPresenterImpl.
   */
  private Provider<HomeTabFeedPresenter> providerPresenterProvider;

  /**
   * Receives fragments in inject; its only source of presenters is providerPresenterProvider.
   */
  private MembersInjector<HomeTabFeedFragment> homeTabFeedFragmentMembersInjector;

  /**
   * Private so instances come only through Builder.build, which has already checked that the view
   * module and BradaliaComponent are set. The assert runs only when assertions are enabled on the
   * JVM.
   */
  private DaggerHomeTabFeedComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh, empty Builder; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order, because the presenter factory stores the provider
   * references it is given when it is created. Moving its creation above, for example,
   * providerFeedProvider would hand it null, which its asserts catch only with assertions enabled;
   * otherwise the first get() throws a NullPointerException.
   */
  private void initialize(final Builder builder) {

    // None of these wrappers caches a result. Each get() calls the BradaliaComponent method again.
    // bradaliaComponent is read from the builder once, when this field is created.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          // Because the reference is copied into the wrapper, later calls on the builder do not
          // change what this wrapper calls.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            // If BradaliaComponent returns null, a NullPointerException with this message is thrown
            // instead of null reaching the presenter.
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Created before the five API factories that take it as an argument; creating it after them
    // would pass them null.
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

    // The API-backed providers below all share elApiFactoryProvider, so each of them asks
    // BradaliaComponent for the factory whenever it builds.
    this.providerFeedProvider =
        HomeFeedProvider2Module_ProviderFeedProviderFactory.create(
            builder.homeFeedProvider2Module, elApiFactoryProvider);

    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

    this.provideSalesAgentApiProvider =
        SalesAgentApiModule_ProvideSalesAgentApiFactory.create(
            builder.salesAgentApiModule, elApiFactoryProvider);

    this.providedShareApiProvider =
        ShareApiModule_ProvidedShareApiFactory.create(builder.shareApiModule, elApiFactoryProvider);

    // This and the next four wrappers follow the same pattern as preferenceHandlerProvider: each
    // get() calls one BradaliaComponent method and turns a null result into a
    // NullPointerException.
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

    this.daoSessionProvider =
        new Factory<DaoSession>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public DaoSession get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.daoSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.recentProductProvider =
        new Factory<RecentProductProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RecentProductProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.recentProductProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The eleven providers are passed in the same order as providerPresenter's parameters.
    this.providerPresenterProvider =
        HomeTabFeedViewModule_ProviderPresenterFactory.create(
            builder.homeTabFeedViewModule,
            preferenceHandlerProvider,
            providerFeedProvider,
            provideVolleyProfileApiProvider,
            provideVolleyProductApiProvider,
            provideSalesAgentApiProvider,
            providedShareApiProvider,
            eventLoggerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            daoSessionProvider,
            recentProductProvider);

    // Created last because it needs providerPresenterProvider to be set already.
    this.homeTabFeedFragmentMembersInjector =
        HomeTabFeedFragment_MembersInjector.create(providerPresenterProvider);
  }

  /**
   * Hands the fragment to the members injector, whose presenters come from a factory that builds a
   * new one on every get().
   */
  @Override
  public void inject(HomeTabFeedFragment fragment) {
    homeTabFeedFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects module instances and the BradaliaComponent dependency; every setter rejects null, so
   * a field is null only when its setter was never called.
   */
  public static final class Builder {
    private HomeTabFeedViewModule homeTabFeedViewModule;

    private HomeFeedProvider2Module homeFeedProvider2Module;

    private ProfileApiModule profileApiModule;

    private ProductApiModule productApiModule;

    private SalesAgentApiModule salesAgentApiModule;

    private ShareApiModule shareApiModule;

    private BradaliaComponent bradaliaComponent;

    /**
     * Private so a Builder is obtained only through DaggerHomeTabFeedComponent.builder().
     */
    private Builder() {}

    /**
     * Default modules are stored on this builder, so calling build again reuses them, and each
     * call returns a new component that shares this builder's module instances, including the one
     * view module.
     */
    public HomeTabFeedComponent build() {
      if (homeFeedProvider2Module == null) {
        this.homeFeedProvider2Module = new HomeFeedProvider2Module();
      }
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (salesAgentApiModule == null) {
        this.salesAgentApiModule = new SalesAgentApiModule();
      }
      if (shareApiModule == null) {
        this.shareApiModule = new ShareApiModule();
      }
      // This module has no default because its only constructor needs a HomeTabFeedView. It is
      // checked before bradaliaComponent, so when both are missing, this error is the one reported.
      if (homeTabFeedViewModule == null) {
        throw new IllegalStateException(
            HomeTabFeedViewModule.class.getCanonicalName() + " must be set");
      }
      // BradaliaComponent is a component dependency, not a module, so it cannot be created here and
      // must be supplied.
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeTabFeedComponent(this);
    }

    /**
     * Its view is passed to every presenter this component builds, so the module must be created
     * with the fragment's view before build is called.
     */
    public Builder homeTabFeedViewModule(HomeTabFeedViewModule homeTabFeedViewModule) {
      this.homeTabFeedViewModule = Preconditions.checkNotNull(homeTabFeedViewModule);
      return this;
    }

    public Builder homeFeedProvider2Module(HomeFeedProvider2Module homeFeedProvider2Module) {
      this.homeFeedProvider2Module = Preconditions.checkNotNull(homeFeedProvider2Module);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder productApiModule(ProductApiModule productApiModule) {
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    public Builder salesAgentApiModule(SalesAgentApiModule salesAgentApiModule) {
      this.salesAgentApiModule = Preconditions.checkNotNull(salesAgentApiModule);
      return this;
    }

    public Builder shareApiModule(ShareApiModule shareApiModule) {
      this.shareApiModule = Preconditions.checkNotNull(shareApiModule);
      return this;
    }

    /**
     * Required: build throws IllegalStateException if this was never called, while passing null
     * throws NullPointerException here instead.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
