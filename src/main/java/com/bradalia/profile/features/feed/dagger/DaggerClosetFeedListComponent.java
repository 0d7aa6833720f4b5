/*
 * Implements ClosetFeedListComponent by wiring a graph of providers once, at construction, and
 * then running one of two members injectors for each inject call. Leaf values come from the
 * BradaliaComponent through anonymous forwarding factories. The two API modules build
 * ProfileFeedApi and ProductApi on top of the parent's ElApiFactory, and the module factories
 * combine all of these into presenters. No provider caches its value, so each injection builds new
 * presenters and queries the parent again. The Builder collects the modules and the parent,
 * creates the API modules when none were set, and is the only way to construct this class.
 */
package com.bradalia.profile.features.feed.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.profile.features.feed.ClosetItemsListActivity_MembersInjector;
import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenter;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreFeedFragment2;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreFeedFragment2_MembersInjector;
import com.bradalia.profile.features.my_profile.store.sections.presenters.MyStoreFeedListPresenter;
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
 * Providers are ordered so that each one's inputs are assigned before it; the two injectors at the
 * end consume the presenter providers.
 */
public final class DaggerClosetFeedListComponent implements ClosetFeedListComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;
  private Provider<ProductApi> provideVolleyProductApiProvider;
  private Provider<ImageRequestProvider> imageRequestProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  /**
   * Named after the parent's rxAndroidSchedulersHook() method, but this is the binding handed
   * wherever an RxSchedulersHook is needed.
   */
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<RecentProductProvider> recentProductProvider;
  private Provider<MyStoreFeedListPresenter> provideMyStoreFeedPresenterProvider;
  private MembersInjector<MyStoreFeedFragment2> myStoreFeedFragment2MembersInjector;
  private Provider<StoreFeedListPresenter> providePresenterProvider;
  private MembersInjector<ClosetItemsListActivity> closetItemsListActivityMembersInjector;

  /**
   * Private; build() has already checked the required fields by the time this runs.
   */
  private DaggerClosetFeedListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create() call captures the current value of the provider fields it is
   * given, so moving one above the assignment of its inputs would pass null into the factory and
   * break its get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each parent-backed factory forwards to the BradaliaComponent on every get() and rejects a null
    // result with NullPointerException.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          // The parent reference is copied from the builder when this factory is made, so later
          // builder changes do not reach an already built component.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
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

    // builder.profileApiModule is never null here because build() fills in a default instance when
    // none was set.
    this.provideVolleyProfileFeedApiProvider =
        ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    // ProductApi needs only the parent's ElApiFactory, while ProfileFeedApi above also takes the
    // PreferenceHandler provider.
    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

    this.imageRequestProvider =
        new Factory<ImageRequestProvider>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ImageRequestProvider get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.imageRequestProvider(),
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

    // Both presenter factories receive the same provider objects, but since none caches, the two
    // presenters do not share instances unless the parent returns the same ones.
    this.provideMyStoreFeedPresenterProvider =
        ClosetFeedListModule_ProvideMyStoreFeedPresenterFactory.create(
            builder.closetFeedListModule,
            preferenceHandlerProvider,
            provideVolleyProfileFeedApiProvider,
            provideVolleyProductApiProvider,
            imageRequestProvider,
            eventLoggerProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider,
            recentProductProvider);

    // The fragment's only injected dependency wired here is the MyStore presenter.
    this.myStoreFeedFragment2MembersInjector =
        MyStoreFeedFragment2_MembersInjector.create(provideMyStoreFeedPresenterProvider);

    this.providePresenterProvider =
        ClosetFeedListModule_ProvidePresenterFactory.create(
            builder.closetFeedListModule,
            preferenceHandlerProvider,
            provideVolleyProfileFeedApiProvider,
            provideVolleyProductApiProvider,
            eventLoggerProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider,
            recentProductProvider);

    // The activity receives a PreferenceHandler as well as its presenter, fetched through a
    // separate call to the parent from the one the presenter gets.
    this.closetItemsListActivityMembersInjector =
        ClosetItemsListActivity_MembersInjector.create(
            providePresenterProvider, preferenceHandlerProvider);
  }

  /**
   * Delegates to the injector built from provideMyStoreFeedPresenterProvider, whose get() builds a
   * new presenter on every call.
   */
  @Override
  public void inject(MyStoreFeedFragment2 fragment) {
    myStoreFeedFragment2MembersInjector.injectMembers(fragment);
  }

  /**
   * Uses the injector wired to providePresenterProvider and preferenceHandlerProvider.
   */
  @Override
  public void inject(ClosetItemsListActivity activity) {
    closetItemsListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Mutable holder; each build() call creates a new component from the current fields, so one
   * builder can yield several components sharing the same modules and parent.
   */
  public static final class Builder {
    private ClosetFeedListModule closetFeedListModule;
    private ProfileApiModule profileApiModule;
    private ProductApiModule productApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Build fails with IllegalStateException unless both the ClosetFeedListModule and the
     * BradaliaComponent were set.
     */
    public ClosetFeedListComponent build() {
      // The API modules fall back to new no-argument instances, while a module set explicitly is
      // kept as given.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      // These checks come after the defaults, so a missing required field fails even though the
      // API modules were already filled in.
      if (closetFeedListModule == null) {
        throw new IllegalStateException(ClosetFeedListModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerClosetFeedListComponent(this);
    }

    /**
     * Each setter rejects null at once with NullPointerException, and a later call replaces an
     * earlier value.
     */
    public Builder closetFeedListModule(ClosetFeedListModule closetFeedListModule) {
      this.closetFeedListModule = Preconditions.checkNotNull(closetFeedListModule);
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

    /**
     * Supplies every leaf dependency; it is mandatory because nothing in this component can create
     * those services itself.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
