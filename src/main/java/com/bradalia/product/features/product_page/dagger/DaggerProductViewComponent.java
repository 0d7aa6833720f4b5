/*
 * Builds the dependency graph that injects a ProductPresenter into ProductActivity2. Builder
 * gathers nine modules and the parent component, and build() fills the defaults and checks the two
 * required inputs. The private constructor runs initialize. initialize creates one provider per
 * dependency, each from providers assigned earlier, and ends with the presenter provider and a
 * members injector over it. inject() is the only entry point after that, and it hands the activity
 * to the injector. The anonymous factories here call the parent on each get(), so the parent's
 * objects are fetched again each time one is needed.
 */
package com.bradalia.product.features.product_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.checkout.models.api.dagger.CartApiModule;
import com.bradalia.checkout.models.api.dagger.CartApiModule_ProvideVolleyCartApiFactory;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsApiFactory;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.features.product_page.ProductActivity2_MembersInjector;
import com.bradalia.product.features.product_page.presenters.ProductPresenter;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.features.share.dagger.ShareApiModule_ProvidedShareApiFactory;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.product.models.api.dagger.CommentApiModule_ProvideVolleyCommentApiFactory;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileFeedApiFactory;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule_ProvideVolleySearchApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule_ProvideSalesAgentApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires ProductActivity2. Its presenter takes 19 dependencies: nine APIs from the listed modules,
 * all built from the parent's ElApiFactory, and ten objects fetched straight from BradaliaComponent.
 */
public final class DaggerProductViewComponent implements ProductViewComponent {
  /**
   * Shared input of every module-built API provider below.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<CommentApi> provideVolleyCommentApiProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<CartApi> provideVolleyCartApiProvider;

  /**
   * Used in three places: by the SearchApi provider, by the ProfileFeedApi provider and directly
   * by the presenter. It must therefore be assigned before all three.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<SearchApi> provideVolleySearchApiProvider;

  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  private Provider<ProductProvider> productProvider;

  private Provider<MessageProvider> messageProvider;

  private Provider<UserProvider> userProvider;

  private Provider<GroupsApi> provideVolleyGroupsApiProvider;

  private Provider<ShareApi> providedShareApiProvider;

  private Provider<SalesAgentApi> provideSalesAgentApiProvider;

  private Provider<ChatItemProvider> chatItemProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RecentProductProvider> recentProductProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  /**
   * The top of the chain. Its factory takes all nineteen dependency providers, in the order
   * providePresenter declares its parameters.
   */
  private Provider<ProductPresenter> providePresenterProvider;

  /**
   * Wraps providePresenterProvider only. inject() relies on it, and initialize sets it before the
   * constructor returns.
   */
  private MembersInjector<ProductActivity2> productActivity2MembersInjector;

  private DaggerProductViewComponent(Builder builder) {

    // Only build() calls this, and it passes itself, so builder is never null. The assert runs
    // only when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps run top to bottom, and each create() stores the current value of the provider fields it
   * receives. A step moved above one of its inputs would hold null and fail only when that input
   * is first requested.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Copies the parent reference when initialize runs, so changing the builder afterwards
          // has no effect on this component. A null from elApiFactory() throws
          // NullPointerException with the message instead of being passed on.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Each module-built API provider, from here down, pairs its module from the builder with the
    // same elApiFactoryProvider.
    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

    this.provideVolleyCommentApiProvider =
        CommentApiModule_ProvideVolleyCommentApiFactory.create(
            builder.commentApiModule, elApiFactoryProvider);

    // profileApiModule backs two providers, this one and the ProfileFeedApi provider below, so one
    // module instance configures both.
    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    this.provideVolleyCartApiProvider =
        CartApiModule_ProvideVolleyCartApiFactory.create(
            builder.cartApiModule, elApiFactoryProvider);

    // Placed before the SearchApi and ProfileFeedApi providers because both take it as their
    // second input.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleySearchApiProvider =
        SearchApiModule_ProvideVolleySearchApiFactory.create(
            builder.searchApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.provideVolleyProfileFeedApiProvider =
        ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    // The parent-backed factories from here on follow one pattern. Each copies the parent
    // reference at initialize time, calls its accessor on every get(), and turns a null result
    // into NullPointerException.
    this.productProvider = new Factory<ProductProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ProductProvider get() {
        return Preconditions.checkNotNull(
                bradaliaComponent.productProvider(), "Cannot return null from a non-@Nullable component method");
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

    this.userProvider = new Factory<UserProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public UserProvider get() {
        return Preconditions.checkNotNull(
                bradaliaComponent.userProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Like the first four APIs, these three depend only on their module and elApiFactoryProvider.
    // Any position after elApiFactoryProvider works for them.
    this.provideVolleyGroupsApiProvider =
        GroupsApiModule_ProvideVolleyGroupsApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    this.providedShareApiProvider =
        ShareApiModule_ProvidedShareApiFactory.create(
            builder.shareApiModule, elApiFactoryProvider);

    this.provideSalesAgentApiProvider =
        SalesAgentApiModule_ProvideSalesAgentApiFactory.create(
            builder.salesAgentApiModule, elApiFactoryProvider);

    this.chatItemProvider = new Factory<ChatItemProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ChatItemProvider get() {
        return Preconditions.checkNotNull(
                bradaliaComponent.chatItemProvider(), "Cannot return null from a non-@Nullable component method");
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

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.recentProductProvider = new Factory<RecentProductProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RecentProductProvider get() {
        return Preconditions.checkNotNull(
                bradaliaComponent.recentProductProvider(), "Cannot return null from a non-@Nullable component method");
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

    // The module comes first, then the providers in the same order as providePresenter's
    // parameters. For example, preferenceHandlerProvider is the fifteenth provider here, and
    // preferenceHandler is the fifteenth parameter there. A new parameter there needs a provider
    // in the same slot here.
    this.providePresenterProvider =
        ProductViewModule_ProvidePresenterFactory.create(
            builder.productViewModule,
            provideVolleyProductApiProvider,
            provideVolleyCommentApiProvider,
            provideVolleyProfileApiProvider,
            provideVolleyCartApiProvider,
            provideVolleySearchApiProvider,
            provideVolleyProfileFeedApiProvider,
            productProvider,
            messageProvider,
            userProvider,
            provideVolleyGroupsApiProvider,
            providedShareApiProvider,
            provideSalesAgentApiProvider,
            chatItemProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider,
            networkUtilsProvider,
            eventLoggerProvider,
            recentProductProvider,
            rxAndroidSchedulersHookProvider);

    // Built only from the presenter provider. Nothing else in this graph reaches the activity.
    this.productActivity2MembersInjector =
        ProductActivity2_MembersInjector.create(providePresenterProvider);
  }

  /**
   * The component keeps no state per activity, and inject() changes no field. One built component
   * can therefore serve repeated inject calls.
   */
  @Override
  public void inject(ProductActivity2 activity) {
    productActivity2MembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    /**
     * All fields start null. build() replaces the null API modules with defaults and throws for
     * the last two.
     */
    private ProductApiModule productApiModule;

    private CommentApiModule commentApiModule;

    private ProfileApiModule profileApiModule;

    private CartApiModule cartApiModule;

    private SearchApiModule searchApiModule;

    private GroupsApiModule groupsApiModule;

    private ShareApiModule shareApiModule;

    private SalesAgentApiModule salesAgentApiModule;

    private ProductViewModule productViewModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The eight API modules fall back to no-arg instances. ProductViewModule holds the view and
     * BradaliaComponent supplies ElApiFactory and the other shared objects, so both must be set or
     * IllegalStateException is thrown.
     */
    public ProductViewComponent build() {
      // Defaults are written into the builder itself and before the required checks. A build()
      // that then throws still leaves these eight fields filled, and a later build() from the same
      // builder reuses the same module instances.
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (commentApiModule == null) {
        this.commentApiModule = new CommentApiModule();
      }
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (cartApiModule == null) {
        this.cartApiModule = new CartApiModule();
      }
      if (searchApiModule == null) {
        this.searchApiModule = new SearchApiModule();
      }
      if (groupsApiModule == null) {
        this.groupsApiModule = new GroupsApiModule();
      }
      if (shareApiModule == null) {
        this.shareApiModule = new ShareApiModule();
      }
      if (salesAgentApiModule == null) {
        this.salesAgentApiModule = new SalesAgentApiModule();
      }
      // ProductViewModule is checked before BradaliaComponent. When both are missing, the
      // exception names ProductViewModule.
      if (productViewModule == null) {
        throw new IllegalStateException(ProductViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductViewComponent(this);
    }

    /**
     * Each setter throws NullPointerException at once on null. Passing null to an API module
     * setter therefore throws instead of selecting that module's default.
     */
    public Builder productViewModule(ProductViewModule productViewModule) {
      this.productViewModule = Preconditions.checkNotNull(productViewModule);
      return this;
    }

    public Builder productApiModule(ProductApiModule productApiModule) {
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    public Builder commentApiModule(CommentApiModule commentApiModule) {
      this.commentApiModule = Preconditions.checkNotNull(commentApiModule);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder groupsApiModule(GroupsApiModule groupsApiModule) {
      this.groupsApiModule = Preconditions.checkNotNull(groupsApiModule);
      return this;
    }

    public Builder cartApiModule(CartApiModule cartApiModule) {
      this.cartApiModule = Preconditions.checkNotNull(cartApiModule);
      return this;
    }

    public Builder searchApiModule(SearchApiModule searchApiModule) {
      this.searchApiModule = Preconditions.checkNotNull(searchApiModule);
      return this;
    }

    public Builder shareApiModule(ShareApiModule shareApiModule) {
      this.shareApiModule = Preconditions.checkNotNull(shareApiModule);
      return this;
    }

    public Builder salesAgentApiModule(SalesAgentApiModule salesAgentApiModule) {
      this.salesAgentApiModule = Preconditions.checkNotNull(salesAgentApiModule);
      return this;
    }

    /**
     * Values are read only when build() runs, so the setters may be called in any order.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
