/*
 * Assembles the objects a ChatListSectionFragment needs, centred on its ChatListSectionPresenter.
 * A Builder collects module instances and the parent BradaliaComponent, rejects missing required
 * ones, and passes itself to the private constructor. The constructor runs initialize once, wiring
 * providers in dependency order: parent-backed services, then the REST API providers, the chat
 * details API built from those, and finally the presenter provider. Calling inject afterwards
 * hands the fragment to a members injector that was created with only the presenter provider.
 */
package com.bradalia.chat.features.chatlist.section.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chatlist.section.ChatListSectionFragment;
import com.bradalia.chat.features.chatlist.section.ChatListSectionFragment_MembersInjector;
import com.bradalia.chat.features.chatlist.section.presenter.ChatListSectionPresenter;
import com.bradalia.chat.features.chatlist.section.view.ChatListSectionView;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule_ProvideVolleyChatApiProviderFactory;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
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
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.TimeZone;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ChatListSectionViewComponent. Instances come only from Builder.build(), because the
 * constructor is private and needs a validated Builder.
 */
public final class DaggerChatListSectionViewComponent implements ChatListSectionViewComponent {
  /**
   * Assigned once in initialize and never reassigned. Each field is passed into the factories
   * created after it.
   */
  private Provider<ChatListSectionView> provideViewProvider;

  private Provider<UserProvider> userProvider;

  private Provider<ProductProvider> productProvider;

  private Provider<ChatItemProvider> chatItemProvider;

  private Provider<UIChatItemProvider> uiChatItemProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * These four API providers feed only provideVolleyChatApiProvider. The component's single
   * injection target does not use them directly.
   */
  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  private Provider<SearchApi> provideVolleySearchApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<SellApi> provideSellApiProvider;

  private Provider<ChatDetailsApi> provideVolleyChatApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<AppLog> loggerProvider;

  private Provider<TimeZone> provideTimezoneProvider;

  /**
   * Depends on every provider above it except the four API providers, which it reaches through
   * provideVolleyChatApiProvider.
   */
  private Provider<ChatListSectionPresenter> providePresenterProvider;

  private MembersInjector<ChatListSectionFragment> chatListSectionFragmentMembersInjector;

  /**
   * The assert runs only when assertions are enabled. build() already guarantees that every field
   * initialize reads from the builder is set.
   */
  private DaggerChatListSectionViewComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here, because each create call and anonymous factory captures provider fields
   * already assigned. If a consumer were wired before its dependency, it would capture null. For
   * example, the chat API factory takes the profile, search, product and sell providers. All four
   * must be assigned before that call. The builder is read only during this method and is not
   * stored on the component.
   */
  private void initialize(final Builder builder) {  
    this.provideViewProvider = ChatListSectionViewModule_ProvideViewFactory.create(builder.chatListSectionViewModule);
    // Each parent-backed factory reads builder.bradaliaComponent once, when it is created. get()
    // asks the parent component again on every call, and a null result fails with a
    // NullPointerException carrying the message below.
    this.userProvider = new Factory<UserProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public UserProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.userProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.productProvider = new Factory<ProductProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ProductProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.productProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.chatItemProvider = new Factory<ChatItemProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ChatItemProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.chatItemProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.uiChatItemProvider = new Factory<UIChatItemProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public UIChatItemProvider get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.uiChatItemProvider(), "Cannot return null from a non-@Nullable component method");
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
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Profile and search APIs take both the ElApiFactory and PreferenceHandler providers. Product
    // and sell take only ElApiFactory. The same elApiFactoryProvider instance is shared by all
    // four.
    this.provideVolleyProfileFeedApiProvider = ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);
    this.provideVolleySearchApiProvider = SearchApiModule_ProvideVolleySearchApiFactory.create(builder.searchApiModule, elApiFactoryProvider, preferenceHandlerProvider);
    this.provideVolleyProductApiProvider = ProductApiModule_ProvideVolleyProductApiFactory.create(builder.productApiModule, elApiFactoryProvider);
    this.provideSellApiProvider = SellApiModule_ProvideSellApiProviderFactory.create(builder.sellApiModule, elApiFactoryProvider);
    // Combines the four API providers and chatApiProviderModule into one ChatDetailsApi provider.
    // That provider is the only API dependency handed to the presenter factory.
    this.provideVolleyChatApiProvider = ChatApiProviderModule_ProvideVolleyChatApiProviderFactory.create(builder.chatApiProviderModule, provideVolleyProfileFeedApiProvider, provideVolleySearchApiProvider, provideVolleyProductApiProvider, provideSellApiProvider);
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.eventBusProvider = new Factory<EventBus>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.loggerProvider = new Factory<AppLog>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public AppLog get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.logger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The timezone comes from the view module, not the parent component.
    this.provideTimezoneProvider = ChatListSectionViewModule_ProvideTimezoneFactory.create(builder.chatListSectionViewModule);
    // Receives the view module plus eleven providers, in the order the factory's create expects.
    // preferenceHandlerProvider is shared here with the profile and search API factories.
    // Reordering these arguments changes which provider feeds which presenter dependency.
    this.providePresenterProvider = ChatListSectionViewModule_ProvidePresenterFactory.create(builder.chatListSectionViewModule, provideViewProvider, userProvider, productProvider, chatItemProvider, uiChatItemProvider, provideVolleyChatApiProvider, rxAndroidSchedulersHookProvider, eventBusProvider, preferenceHandlerProvider, loggerProvider, provideTimezoneProvider);
    // Created last because it needs the finished presenter provider.
    this.chatListSectionFragmentMembersInjector = ChatListSectionFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(ChatListSectionFragment chatListSectionFragment) {
    chatListSectionFragmentMembersInjector.injectMembers(chatListSectionFragment);
  }

  /**
   * Setters fail fast with a NullPointerException on a null argument. Absence is checked later, in
   * build(). A setter called twice keeps the last value.
   */
  public static final class Builder {
    private ChatListSectionViewModule chatListSectionViewModule;

    private ChatApiProviderModule chatApiProviderModule;

    private ProfileApiModule profileApiModule;

    private SearchApiModule searchApiModule;

    private ProductApiModule productApiModule;

    private SellApiModule sellApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * Enforces which modules are optional before constructing the component. Profile, search and
     * product API modules fall back to a new default instance. The view module, sell module, chat
     * API provider module and parent component must be supplied; otherwise an
     * IllegalStateException names the missing class. Example: a builder given everything except
     * sellApiModule fails at that check. The default modules created just before it stay stored on
     * the builder.
     */
    public ChatListSectionViewComponent build() {
      if (chatListSectionViewModule == null) {
        throw new IllegalStateException(ChatListSectionViewModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are stored back on the builder. A second build() on the same builder therefore
      // reuses these instances rather than creating new ones.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (searchApiModule == null) {
        this.searchApiModule = new SearchApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      // Unlike the other three API modules, SellApiModule gets no default instance and has to be
      // passed in.
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (chatApiProviderModule == null) {
        throw new IllegalStateException(ChatApiProviderModule.class.getCanonicalName() + " must be set");
      }
      // Checked last. It is still required, because every parent-backed factory in initialize
      // dereferences it on each get().
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // Each call creates a separate component over the same module instances held by this
      // builder.
      return new DaggerChatListSectionViewComponent(this);
    }

    public Builder chatListSectionViewModule(ChatListSectionViewModule chatListSectionViewModule) {
      // Rejects null immediately, so build() only ever sees null for a setter that was never
      // called.
      this.chatListSectionViewModule = Preconditions.checkNotNull(chatListSectionViewModule);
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

    /**
     * The parent component supplies user, product, chat item, UI chat item, ElApiFactory,
     * preference, schedulers hook, event bus and logger instances.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
