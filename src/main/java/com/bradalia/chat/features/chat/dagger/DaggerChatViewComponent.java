/*
 * Builds the object graph for the chat screen and uses it to fill a ChatActivity's injected
 * members. The Builder collects module instances and the parent BradaliaComponent, and build()
 * validates them before handing the builder to the private constructor. initialize() then wires,
 * in dependency order, parent-component getters, module factories, the presenter factory and
 * finally the activity's members injector. After construction, inject() is the only operation; it
 * pulls a presenter and a preference handler through that Provider chain. A few shared Providers,
 * chiefly the API factory and the preference handler, feed many module factories, so one parent
 * binding reaches many consumers.
 */
package com.bradalia.chat.features.chat.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chat.ChatActivity_MembersInjector;
import com.bradalia.chat.features.chat.presenter.ChatPresenter;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyModule;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyModule_ProvidesSmartReplyApiFactory;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyProvider;
import com.bradalia.chat.features.chat.view.ChatView;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule_ProvideVolleyChatApiProviderFactory;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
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
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule_ProvideImageApiFactory;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ConditionItemProviderFactory;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideColorItemsProviderFactory;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSizeItemsProviderFactory;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger component that wires the chat screen. Every dependency is held as a Provider, so no
 * object is created until get() is called, typically when inject() runs. Bindings come from the
 * eight modules set on the Builder and from the parent BradaliaComponent.
 */
public final class DaggerChatViewComponent implements ChatViewComponent {
  /**
   * Each Provider field is assigned once in initialize() and never reassigned afterwards; the
   * fields are read only by later steps of initialize() and, through the members injector, by
   * inject().
   */
  private Provider<ChatView> provideViewProvider;

  /**
   * This field and the next seven, plus the event bus, schedulers hook, event logger, network
   * utils and job manager providers, forward to the parent component rather than to a module.
   */
  private Provider<UserProvider> userProvider;

  private Provider<MessageProvider> messageProvider;

  private Provider<ProductProvider> productProvider;

  private Provider<ChatItemProvider> chatItemProvider;

  private Provider<BlockedUserProvider> blockedUserProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  /**
   * Read only by the size, color and condition item factories.
   */
  private Provider<CacheStore<String>> stringCacheStoreProvider;

  /**
   * The most widely shared Provider here: it feeds the three item factories, the profile feed,
   * search and image API factories, the presenter factory and the activity members injector.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<DetailsItemApiProvider<SizeItem>> provideSizeItemsProvider;

  private Provider<DetailsItemApiProvider<ColorItem>> provideColorItemsProvider;

  private Provider<DetailsItemApiProvider<ConditionItem>> conditionItemProvider;

  private Provider<SmartReplyProvider> providesSmartReplyApiProvider;

  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  private Provider<SearchApi> provideVolleySearchApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<SellApi> provideSellApiProvider;

  /**
   * A composite: its factory takes the profile feed, search, product and sell API providers rather
   * than the API factory directly.
   */
  private Provider<ChatDetailsApi> provideVolleyChatApiProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<JobManager> jobManagerProvider;

  private Provider<ImageApi> provideImageApiProvider;

  private Provider<ChatPresenter> providePresenterProvider;

  /**
   * Built last in initialize(), from the presenter and preference handler providers; inject()
   * relies on it being set.
   */
  private MembersInjector<ChatActivity> chatActivityMembersInjector;

  /**
   * Reached only from Builder.build(), which passes itself after its checks, so the assert cannot
   * fail on that path; it is evaluated only when the JVM runs with assertions enabled.
   */
  private DaggerChatViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so this is the only way to get one; each call returns a
   * fresh builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. A Provider field must be set before it is passed to a
   * factory's create(), because create() receives the field's current value, and a field not yet
   * assigned is still null. For example, elApiFactoryProvider is set before the three
   * SellApiModule item factories that take it, and the four API providers are set before
   * provideVolleyChatApiProvider.
   */
  private void initialize(final Builder builder) {

    // The same chatViewModule instance backs both this view provider and the presenter factory
    // below.
    this.provideViewProvider = ChatViewModule_ProvideViewFactory.create(builder.chatViewModule);
    // Each anonymous Factory copies builder.bradaliaComponent into its own final field when it is
    // created here, so replacing the component on the builder later does not reach this component.
    // get() calls the parent's getter on every invocation, and nothing at this level caches the
    // result.
    this.userProvider =
        new Factory<UserProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public UserProvider get() {
            // checkNotNull throws NullPointerException with this message if the parent returns
            // null, so a missing parent binding fails when the provider is first used, not at
            // build time.
            return Preconditions.checkNotNull(
                bradaliaComponent.userProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.messageProvider =
        new Factory<MessageProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public MessageProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.messageProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.productProvider =
        new Factory<ProductProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ProductProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.productProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.chatItemProvider =
        new Factory<ChatItemProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ChatItemProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.chatItemProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.blockedUserProvider =
        new Factory<BlockedUserProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public BlockedUserProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.blockedUserProvider(),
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
    // The size, color and condition providers take the same three dependencies from the one
    // SellApiModule instance and differ only in the factory class used.
    this.provideSizeItemsProvider =
        SellApiModule_ProvideSizeItemsProviderFactory.create(
            builder.sellApiModule,
            elApiFactoryProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider);
    this.provideColorItemsProvider =
        SellApiModule_ProvideColorItemsProviderFactory.create(
            builder.sellApiModule,
            elApiFactoryProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider);
    this.conditionItemProvider =
        SellApiModule_ConditionItemProviderFactory.create(
            builder.sellApiModule,
            elApiFactoryProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider);
    // Smart replies need only the API factory, not the preference handler or the cache store.
    this.providesSmartReplyApiProvider =
        SmartReplyModule_ProvidesSmartReplyApiFactory.create(
            builder.smartReplyModule, elApiFactoryProvider);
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
    // The profile, search and product modules passed into the factories above may be defaults that
    // build() created, while the module for this composite provider is one that build() requires.
    this.provideVolleyChatApiProvider =
        ChatApiProviderModule_ProvideVolleyChatApiProviderFactory.create(
            builder.chatApiProviderModule,
            provideVolleyProfileFeedApiProvider,
            provideVolleySearchApiProvider,
            provideVolleyProductApiProvider,
            provideSellApiProvider);
    this.eventBusProvider =
        new Factory<EventBus>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventBus(),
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
    // Assigned just before provideImageApiProvider, the only factory here that takes it.
    this.jobManagerProvider =
        new Factory<JobManager>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public JobManager get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.jobManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideImageApiProvider =
        ImageApiModule_ProvideImageApiFactory.create(
            builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);
    // The presenter factory gets the view plus every higher-level Provider built above. The
    // lower-level pieces (API factory, string cache, job manager and the four single APIs) reach
    // it only through the item, smart reply, chat and image API providers.
    this.providePresenterProvider =
        ChatViewModule_ProvidePresenterFactory.create(
            builder.chatViewModule,
            provideViewProvider,
            userProvider,
            messageProvider,
            productProvider,
            chatItemProvider,
            blockedUserProvider,
            provideSizeItemsProvider,
            provideColorItemsProvider,
            conditionItemProvider,
            providesSmartReplyApiProvider,
            provideVolleyChatApiProvider,
            eventBusProvider,
            rxAndroidSchedulersHookProvider,
            eventLoggerProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            provideImageApiProvider);
    // Injecting an activity pulls from providePresenterProvider and preferenceHandlerProvider, so
    // requesting a presenter walks the whole chain above at injection time.
    this.chatActivityMembersInjector =
        ChatActivity_MembersInjector.create(providePresenterProvider, preferenceHandlerProvider);
  }

  /**
   * May be called for any number of activities; this class adds no caching between calls.
   */
  @Override
  public void inject(ChatActivity activity) {
    chatActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters may be called in any order and again to replace a value; each returns the same
   * builder, so calls can be chained before build().
   */
  public static final class Builder {
    private ChatViewModule chatViewModule;

    private ChatApiProviderModule chatApiProviderModule;

    private ProfileApiModule profileApiModule;

    private SearchApiModule searchApiModule;

    private ProductApiModule productApiModule;

    private SellApiModule sellApiModule;

    private SmartReplyModule smartReplyModule;

    private ImageApiModule imageApiModule;

    private BradaliaComponent bradaliaComponent;

    /**
     * Only builder() creates instances.
     */
    private Builder() {}

    /**
     * ChatViewModule, SellApiModule, ChatApiProviderModule, ImageApiModule and BradaliaComponent are
     * required. If any of them is missing, build() throws IllegalStateException naming that class.
     * SmartReplyModule, ProfileApiModule, SearchApiModule and ProductApiModule fall back to new
     * instances. Calling build() twice on one builder gives two components that share the same
     * module objects.
     */
    public ChatViewComponent build() {
      // The checks run in this order, so when several required values are missing, the exception
      // names the first one: ChatViewModule, then SellApiModule, ChatApiProviderModule,
      // ImageApiModule, BradaliaComponent.
      if (chatViewModule == null) {
        throw new IllegalStateException(ChatViewModule.class.getCanonicalName() + " must be set");
      }
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are written back into the builder's fields before the ChatApiProviderModule,
      // ImageApiModule and BradaliaComponent checks run. A build() that then throws still leaves
      // these defaults set on the builder for the next attempt.
      if (smartReplyModule == null) {
        this.smartReplyModule = new SmartReplyModule();
      }
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (searchApiModule == null) {
        this.searchApiModule = new SearchApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (chatApiProviderModule == null) {
        throw new IllegalStateException(
            ChatApiProviderModule.class.getCanonicalName() + " must be set");
      }
      if (imageApiModule == null) {
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor reads the builder's fields during initialize(), so the module and parent
      // references are captured now; replacing one on the builder after this call does not change
      // the returned component.
      return new DaggerChatViewComponent(this);
    }

    public Builder chatViewModule(ChatViewModule chatViewModule) {
      // Passing null throws NullPointerException immediately instead of waiting for build(), so an
      // optional module cannot be reset to its default by passing null.
      this.chatViewModule = Preconditions.checkNotNull(chatViewModule);
      return this;
    }

    public Builder chatApiProviderModule(ChatApiProviderModule chatApiProviderModule) {
      this.chatApiProviderModule = Preconditions.checkNotNull(chatApiProviderModule);
      return this;
    }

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

    public Builder sellApiModule(SellApiModule sellApiModule) {
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder smartReplyModule(SmartReplyModule smartReplyModule) {
      this.smartReplyModule = Preconditions.checkNotNull(smartReplyModule);
      return this;
    }

    public Builder imageApiModule(ImageApiModule imageApiModule) {
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }

    /**
     * The parent supplies thirteen bindings through the anonymous factories in initialize(); none
     * of its getters is called until one of those providers' get() runs.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
