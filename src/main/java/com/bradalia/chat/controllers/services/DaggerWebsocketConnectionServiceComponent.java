/*
 * Wires the dependencies of WebsocketConnectionService. Builder collects modules and a parent
 * BradaliaComponent, and build() checks the required ones and fills in defaults. The private
 * constructor then runs initialize, which chains Provider objects from the leaves up to one
 * MembersInjector. Calling inject hands an existing service to that injector, which fills its
 * members from nine providers. No provider here is wrapped in a scoping cache, so each injection
 * asks the module factories and the parent component again.
 */
package com.bradalia.chat.controllers.services;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule_ProvideVolleyChatApiProviderFactory;
import com.bradalia.chat.models.api.websocket.WebsocketApi;
import com.bradalia.chat.models.api.websocket.dagger.WebsocketApiProviderModule;
import com.bradalia.chat.models.api.websocket.dagger.WebsocketApiProviderModule_ProvideApiKeyFactory;
import com.bradalia.chat.models.api.websocket.dagger.WebsocketApiProviderModule_ProvideURLFactory;
import com.bradalia.chat.models.api.websocket.dagger.WebsocketApiProviderModule_ProvideWebsocketProviderFactory;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileFeedApiFactory;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule_ProvideVolleySearchApiFactory;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the object graph for WebsocketConnectionService. Most dependencies are borrowed from
 * BradaliaComponent, and the rest come from the modules set on the Builder.
 */
public final class DaggerWebsocketConnectionServiceComponent
    implements WebsocketConnectionServiceComponent {
  /**
   * Parent-backed and shared as input by the profile, search, product and sell API factories, so
   * all four reach ElApiFactory through this one Factory object.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  /**
   * Used twice: as an input to the profile and search API factories, and directly by the members
   * injector.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  private Provider<SearchApi> provideVolleySearchApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<SellApi> provideSellApiProvider;

  /**
   * Top of a two-level chain; its factory takes the profile, search, product and sell API
   * providers as inputs.
   */
  private Provider<ChatDetailsApi> provideVolleyChatApiProvider;

  private Provider<MessageProvider> messageProvider;

  private Provider<UserProvider> userProvider;

  private Provider<ProductProvider> productProvider;

  private Provider<ChatItemProvider> chatItemProvider;

  private Provider<WSRequestProvider> wsRequestProvider;

  private Provider<BlockedUserProvider> blockedUserProvider;

  /**
   * Built through WebsocketConnectionServiceModule from six parent-backed providers: message,
   * user, product, chat item, WS request and blocked user.
   */
  private Provider<WSSHelper> provideWSSHelperProvider;

  private Provider<DaoSession> daoSessionProvider;

  /**
   * This and the URL and API key providers below all read from the same WebsocketApiProviderModule
   * instance.
   */
  private Provider<WebsocketApi> provideWebsocketProvider;

  private Provider<String> provideURLProvider;

  private Provider<String> provideApiKeyProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<EventBus> eventBusProvider;

  /**
   * Assigned last in initialize because it consumes nine of the providers above; inject relies on
   * it being non-null.
   */
  private MembersInjector<WebsocketConnectionService> websocketConnectionServiceMembersInjector;

  /**
   * Private, so a component can only come from Builder.build, which has already rejected missing
   * required modules; the assert runs only when assertions are enabled.
   */
  private DaggerWebsocketConnectionServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder, so separate builds share no module instances unless
   * the caller passes the same ones.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous Factory captures builder.bradaliaComponent when it is constructed, so changing
    // the builder afterwards has no effect. There is no caching at this level: every get() calls
    // the parent again, so any reuse depends on BradaliaComponent. A null from the parent raises
    // NullPointerException with the message below.
    this.daoSessionProvider = new Factory<DaoSession>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public DaoSession get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.daoSession(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Leaf providers that need only their module come first. Each create call captures the current
    // field values it is given, so every provider must be assigned before any factory that takes
    // it; a field still null at that point would be captured as null.
    this.provideWebsocketProvider =
        WebsocketApiProviderModule_ProvideWebsocketProviderFactory.create(
            builder.websocketApiProviderModule);

    this.provideURLProvider =
        WebsocketApiProviderModule_ProvideURLFactory.create(
            builder.websocketApiProviderModule);

    this.provideApiKeyProvider =
        WebsocketApiProviderModule_ProvideApiKeyFactory.create(
            builder.websocketApiProviderModule);

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs elApiFactoryProvider and preferenceHandlerProvider, which is why those two are
    // assigned just above it.
    this.provideVolleyProfileFeedApiProvider =
        ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.provideVolleySearchApiProvider =
        SearchApiModule_ProvideVolleySearchApiFactory.create(
            builder.searchApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

    this.provideSellApiProvider =
        SellApiModule_ProvideSellApiProviderFactory.create(
            builder.sellApiModule, elApiFactoryProvider);

    // Must come after all four API providers it consumes, which themselves come after the
    // parent-backed elApiFactoryProvider.
    this.provideVolleyChatApiProvider =
        ChatApiProviderModule_ProvideVolleyChatApiProviderFactory.create(
            builder.chatApiProviderModule,
            provideVolleyProfileFeedApiProvider,
            provideVolleySearchApiProvider,
            provideVolleyProductApiProvider,
            provideSellApiProvider);

    this.messageProvider = new Factory<MessageProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public MessageProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.messageProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.userProvider = new Factory<UserProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public UserProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.userProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.productProvider = new Factory<ProductProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ProductProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.productProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.chatItemProvider = new Factory<ChatItemProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ChatItemProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.chatItemProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.wsRequestProvider = new Factory<WSRequestProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public WSRequestProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.wsRequestProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.blockedUserProvider = new Factory<BlockedUserProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public BlockedUserProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.blockedUserProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The six parent-backed providers it takes are all assigned above it, for the same ordering
    // reason.
    this.provideWSSHelperProvider =
        WebsocketConnectionServiceModule_ProvideWSSHelperFactory.create(
            builder.websocketConnectionServiceModule,
            messageProvider,
            userProvider,
            productProvider,
            chatItemProvider,
            wsRequestProvider,
            blockedUserProvider);

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventBusProvider = new Factory<EventBus>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Arguments are matched by position. Swapping two providers of the same type, such as
    // provideURLProvider and provideApiKeyProvider, which are both Provider<String>, would still
    // compile but would put the URL where the API key belongs.
    this.websocketConnectionServiceMembersInjector =
        WebsocketConnectionService_MembersInjector.create(
            daoSessionProvider,
            provideWebsocketProvider,
            provideURLProvider,
            provideApiKeyProvider,
            provideVolleyChatApiProvider,
            provideWSSHelperProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            eventBusProvider);
  }

  /**
   * Fills the members of a service that already exists and does not create one. Each call resolves
   * the providers again, so two injected services get values from separate get() calls.
   */
  @Override
  public void inject(WebsocketConnectionService websocketConnectionService) {
    websocketConnectionServiceMembersInjector.injectMembers(websocketConnectionService);
  }

  /**
   * Each setter rejects null with NullPointerException, so a slot can only stay empty by never
   * calling its setter, and a later call replaces an earlier value.
   */
  public static final class Builder {
    private WebsocketConnectionServiceModule websocketConnectionServiceModule;

    private ChatApiProviderModule chatApiProviderModule;

    private WebsocketApiProviderModule websocketApiProviderModule;

    private ProfileApiModule profileApiModule;

    private SearchApiModule searchApiModule;

    private ProductApiModule productApiModule;

    private SellApiModule sellApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The websocket, sell and chat API modules and BradaliaComponent are required, and a missing one
     * throws IllegalStateException. The profile, search, product and connection-service modules
     * get default instances instead.
     */
    public WebsocketConnectionServiceComponent build() {
      // Checks run in this order, so only the first missing required slot is reported. For
      // example, with both SellApiModule and BradaliaComponent unset, the exception names
      // SellApiModule.
      if (websocketApiProviderModule == null) {
        throw new IllegalStateException(
            WebsocketApiProviderModule.class.getCanonicalName()
                + " must be set");
      }
      // Defaults are written back into the builder, so a second build() on the same Builder reuses
      // these instances instead of creating new ones.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (searchApiModule == null) {
        this.searchApiModule = new SearchApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (sellApiModule == null) {
        throw new IllegalStateException(
            SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (chatApiProviderModule == null) {
        throw new IllegalStateException(
            ChatApiProviderModule.class.getCanonicalName() + " must be set");
      }
      if (websocketConnectionServiceModule == null) {
        this.websocketConnectionServiceModule = new WebsocketConnectionServiceModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The component reads the builder only during construction, so setter calls made after this
      // do not change a component that was already built.
      return new DaggerWebsocketConnectionServiceComponent(this);
    }

    /**
     * Optional; if never called, build() uses a new WebsocketConnectionServiceModule.
     */
    public Builder websocketConnectionServiceModule(
        WebsocketConnectionServiceModule websocketConnectionServiceModule) {
      this.websocketConnectionServiceModule =
          Preconditions.checkNotNull(websocketConnectionServiceModule);
      return this;
    }

    /**
     * Required; build() throws IllegalStateException if this was never called.
     */
    public Builder chatApiProviderModule(ChatApiProviderModule chatApiProviderModule) {
      this.chatApiProviderModule = Preconditions.checkNotNull(chatApiProviderModule);
      return this;
    }

    /**
     * Required; the websocket, URL and API key providers are all created from this one module.
     */
    public Builder websocketApiProviderModule(
        WebsocketApiProviderModule websocketApiProviderModule) {
      this.websocketApiProviderModule = Preconditions.checkNotNull(websocketApiProviderModule);
      return this;
    }

    /**
     * Optional; if never called, build() creates a default ProfileApiModule.
     */
    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder searchApiModule(SearchApiModule searchApiModule) {
      this.searchApiModule = Preconditions.checkNotNull(searchApiModule);
      return this;
    }

    public Builder productApiModule(ProductApiModule productApiModule) {
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    /**
     * Required, with no default, unlike the profile, search and product modules.
     */
    public Builder sellApiModule(SellApiModule sellApiModule) {
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    /**
     * Required; eleven providers in initialize forward their get() calls to this parent.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
