/*
 * Wires ProfileActivity's dependencies. The builder collects the parent component and four
 * modules, initialize chains them into providers, and inject hands the activity to a members
 * injector built from those providers. The preference handler, event logger, API factory, user
 * provider, string cache, scheduler hook and network utilities are bridged from the parent. The
 * profile, share and sales-agent APIs are made by their modules from the bridged API factory.
 * Together these nine inputs feed the presenter provider, and the only way to get a component is
 * through Builder.build.
 */
package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.features.share.dagger.ShareApiModule_ProvidedShareApiFactory;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.features.other_profile.ProfileActivity_MembersInjector;
import com.bradalia.profile.features.other_profile.presenters.ProfilePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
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
 * Builds the ProfileActivity graph. The parent BradaliaComponent supplies shared services, and the
 * four modules supply the profile, share and sales-agent APIs and the presenter.
 */
public final class DaggerProfileComponent implements ProfileComponent {
  /**
   * Bridged from the parent, this provider feeds both the presenter and the activity's own
   * injection.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Like the preference handler, the event logger goes to both the presenter factory and the
   * activity's members injector.
   */
  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  /**
   * ProfileApiModule builds this from elApiFactoryProvider, so that field must already be set when
   * this one is created.
   */
  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<ShareApi> providedShareApiProvider;

  private Provider<SalesAgentApi> provideSalesAgentApiProvider;

  private Provider<UserProvider> userProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  /**
   * No caching wrapper is placed around this factory, so each get() goes through ProfileViewModule
   * and yields a new ProfilePresenterImpl.
   */
  private Provider<ProfilePresenter> providesPresenterProvider;

  /**
   * Sets the presenter, event logger and preference handler on ProfileActivity. It is assigned
   * last because it captures the presenter provider.
   */
  private MembersInjector<ProfileActivity> profileActivityMembersInjector;

  /**
   * Only Builder.build reaches this constructor, and by then it has filled in the default modules
   * and checked the required ones.
   */
  private DaggerProfileComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each create call receives the current value of the provider fields it is given. The API
   * factory bridge must therefore be assigned before the three API factories, and all nine inputs
   * before the presenter factory. In any other order, null providers would be passed.
   */
  private void initialize(final Builder builder) {  
    // Each bridge copies bradaliaComponent from the builder at initialize time, so later builder
    // changes don't affect this component. get() asks the parent on every call.
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public PreferenceHandler get() {    
            // A null from the parent fails here with NullPointerException when get() runs, not
            // when the component is built.
            return Preconditions.checkNotNull(bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public ELEventLogger get() {    
            return Preconditions.checkNotNull(bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public ElApiFactory get() {    
            return Preconditions.checkNotNull(bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // All three API providers share the same bridge to the parent's API factory.
    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(builder.profileApiModule, elApiFactoryProvider);

    this.providedShareApiProvider = ShareApiModule_ProvidedShareApiFactory.create(builder.shareApiModule, elApiFactoryProvider);

    this.provideSalesAgentApiProvider = SalesAgentApiModule_ProvideSalesAgentApiFactory.create(builder.salesAgentApiModule, elApiFactoryProvider);

    this.userProvider = new Factory<UserProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public UserProvider get() {    
            return Preconditions.checkNotNull(bradaliaComponent.userProvider(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stringCacheStoreProvider = new Factory<CacheStore<String>>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public CacheStore<String> get() {    
            return Preconditions.checkNotNull(bradaliaComponent.stringCacheStore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public RxSchedulersHook get() {    
            return Preconditions.checkNotNull(bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public NetworkUtils get() {    
            return Preconditions.checkNotNull(bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The argument order matches providesPresenter's parameters. The user provider bridge fills
    // the slot that the factory names dbProvider.
    this.providesPresenterProvider = ProfileViewModule_ProvidesPresenterFactory.create(builder.profileViewModule, preferenceHandlerProvider, eventLoggerProvider, provideVolleyProfileApiProvider, providedShareApiProvider, provideSalesAgentApiProvider, userProvider, stringCacheStoreProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);

    this.profileActivityMembersInjector = ProfileActivity_MembersInjector.create(providesPresenterProvider, eventLoggerProvider, preferenceHandlerProvider);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {  
    // Delegates to the injector built in initialize. The activity must already exist, since its
    // fields are set rather than constructed.
    profileActivityMembersInjector.injectMembers(profileActivity);
  }

  public static final class Builder {
    private BradaliaComponent bradaliaComponent;
  
    private ProfileViewModule profileViewModule;
  
    private ProfileApiModule profileApiModule;
  
    private ShareApiModule shareApiModule;
  
    private SalesAgentApiModule salesAgentApiModule;
  
    private Builder() {  
    }
  
    /**
     * The three API modules have no-argument defaults and are created when unset. The view module
     * carries the view and the parent carries the shared services, so both are required. If both
     * are missing, the view module is checked first, so the IllegalStateException names
     * ProfileViewModule.
     */
    public ProfileComponent build() {  
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (shareApiModule == null) {
        this.shareApiModule = new ShareApiModule();
      }
      if (salesAgentApiModule == null) {
        this.salesAgentApiModule = new SalesAgentApiModule();
      }
      if (profileViewModule == null) {
        throw new IllegalStateException(ProfileViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }
  
    /**
     * Each setter throws NullPointerException at once on null and returns the builder for
     * chaining. Calling one twice keeps the later value.
     */
    public Builder profileViewModule(ProfileViewModule profileViewModule) {  
      this.profileViewModule = Preconditions.checkNotNull(profileViewModule);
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
  
    public Builder salesAgentApiModule(SalesAgentApiModule salesAgentApiModule) {  
      this.salesAgentApiModule = Preconditions.checkNotNull(salesAgentApiModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
