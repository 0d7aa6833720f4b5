/*
 * Builds the graph that injects MyClosetFeedFragment2. The Builder gathers five modules and the
 * parent component, build() fills in the API modules that were not supplied, and the constructor
 * runs initialize once. initialize creates seven providers that forward to BradaliaComponent and
 * four that build API clients from module factories. It then joins all ten presenter inputs into
 * one presenter factory, and inject passes the fragment to the members injector built on that
 * factory.
 */
package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.features.share.dagger.ShareApiModule_ProvidedShareApiFactory;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApi;
import com.bradalia.profile.features.my_profile.closet.models.api.dagger.MyClosetApiModule;
import com.bradalia.profile.features.my_profile.closet.models.api.dagger.MyClosetApiModule_ProvideClosetFeedApiFactory;
import com.bradalia.profile.features.my_profile.closet.sections.MyClosetFeedFragment2;
import com.bradalia.profile.features.my_profile.closet.sections.MyClosetFeedFragment2_MembersInjector;
import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedListPresenter;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileFeedApiFactory;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires MyClosetFeedFragment2's presenter from BradaliaComponent and five modules. No provider here
 * caches, and provideMyClosetFeedPresenter constructs a new presenter on every call.
 */
public final class DaggerMyClosetFeedComponent implements MyClosetFeedComponent {
  /**
   * The first two fields are set first because the API factories below are passed their current
   * values; preferenceHandlerProvider feeds both the profile feed API and the presenter directly.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;
  private Provider<ProductApi> provideVolleyProductApiProvider;
  private Provider<ClosetFeedApi> provideClosetFeedApiProvider;
  private Provider<ShareApi> providedShareApiProvider;
  private Provider<ImageRequestProvider> imageRequestProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<RecentProductProvider> recentProductProvider;
  private Provider<MyClosetFeedListPresenter> provideMyClosetFeedPresenterProvider;
  private MembersInjector<MyClosetFeedFragment2> myClosetFeedFragment2MembersInjector;

  /**
   * Called only from Builder.build() after its checks, so every builder field is non-null here.
   */
  private DaggerMyClosetFeedComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each anonymous Factory copies builder.bradaliaComponent into its own field once, then on
    // every get() calls the parent again and turns a null answer into a NullPointerException with
    // the message shown.
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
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
    // Unlike the other three API factories, the profile feed factory takes the preference provider
    // as well as the ElApiFactory provider; both must already be assigned, or null would be
    // passed.
    this.provideVolleyProfileFeedApiProvider = ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);
    // The product, closet feed and share API factories each receive the same elApiFactoryProvider
    // instance, and each uses the module instance from the builder, which build() may have
    // defaulted.
    this.provideVolleyProductApiProvider = ProductApiModule_ProvideVolleyProductApiFactory.create(builder.productApiModule, elApiFactoryProvider);
    this.provideClosetFeedApiProvider = MyClosetApiModule_ProvideClosetFeedApiFactory.create(builder.myClosetApiModule, elApiFactoryProvider);
    this.providedShareApiProvider = ShareApiModule_ProvidedShareApiFactory.create(builder.shareApiModule, elApiFactoryProvider);
    // The remaining five BradaliaComponent forwarders are used only by the presenter factory, so
    // their order among themselves does not matter, but all of them must precede that factory.
    this.imageRequestProvider = new Factory<ImageRequestProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ImageRequestProvider get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.imageRequestProvider(), "Cannot return null from a non-@Nullable component method");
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
    this.recentProductProvider = new Factory<RecentProductProvider>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RecentProductProvider get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.recentProductProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The argument order follows provideMyClosetFeedPresenter's parameters, after the module:
    // preferences, profile feed, product, closet feed, share, image requests, event logger,
    // network utils, schedulers hook, recent products.
    this.provideMyClosetFeedPresenterProvider = MyClosetModule_ProvideMyClosetFeedPresenterFactory.create(builder.myClosetModule, preferenceHandlerProvider, provideVolleyProfileFeedApiProvider, provideVolleyProductApiProvider, provideClosetFeedApiProvider, providedShareApiProvider, imageRequestProvider, eventLoggerProvider, networkUtilsProvider, rxAndroidSchedulersHookProvider, recentProductProvider);
    // Built last because it takes the finished presenter provider.
    this.myClosetFeedFragment2MembersInjector = MyClosetFeedFragment2_MembersInjector.create(provideMyClosetFeedPresenterProvider);
  }

  @Override
  public void inject(MyClosetFeedFragment2 fragment) {  
    // Any number of fragments can be passed to one component; all of them share the provider chain
    // built in initialize.
    myClosetFeedFragment2MembersInjector.injectMembers(fragment);
  }

  /**
   * Each setter rejects null with a NullPointerException, returns the builder for chaining, and
   * overwrites any earlier value.
   */
  public static final class Builder {
    private ProfileApiModule profileApiModule;
    private ProductApiModule productApiModule;
    private MyClosetModule myClosetModule;
    private MyClosetApiModule myClosetApiModule;
    private ShareApiModule shareApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * The four API modules get a default instance when unset. myClosetModule holds the view and
     * BradaliaComponent the shared services, so both must be set or build throws
     * IllegalStateException.
     */
    public MyClosetFeedComponent build() {  
      // Example: setting only myClosetModule and bradaliaComponent gives a component whose
      // profile, product, closet and share API modules are new default instances created here.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (myClosetApiModule == null) {
        this.myClosetApiModule = new MyClosetApiModule();
      }
      if (shareApiModule == null) {
        this.shareApiModule = new ShareApiModule();
      }
      // If this throws, the four defaults assigned above stay in the builder, so a later build()
      // after setting the missing field reuses them.
      if (myClosetModule == null) {
        throw new IllegalStateException(MyClosetModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyClosetFeedComponent(this);
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {  
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder productApiModule(ProductApiModule productApiModule) {  
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    public Builder myClosetModule(MyClosetModule myClosetModule) {  
      this.myClosetModule = Preconditions.checkNotNull(myClosetModule);
      return this;
    }

    public Builder myClosetApiModule(MyClosetApiModule myClosetApiModule) {  
      this.myClosetApiModule = Preconditions.checkNotNull(myClosetApiModule);
      return this;
    }

    public Builder shareApiModule(ShareApiModule shareApiModule) {  
      this.shareApiModule = Preconditions.checkNotNull(shareApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
