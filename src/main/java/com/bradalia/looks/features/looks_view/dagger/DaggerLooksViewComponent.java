/*
 * Wires the object graph for the looks screen. initialize builds one provider per dependency: the
 * app-wide ones call BradaliaComponent on every get, and the API ones come from module factories.
 * It then feeds all of them into the presenter factory and the activity's members injector. inject
 * hands the activity to that injector, which asks the presenter provider for a value. build must
 * succeed before any injection, and it fills in default API modules that were not given.
 */
package com.bradalia.looks.features.looks_view.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.looks.features.looks_view.LooksActivity_MembersInjector;
import com.bradalia.looks.features.looks_view.presenters.LooksPresenter;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.looks.models.api.dagger.LooksApiModule_ProvidesLooksApiFactory;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.product.models.api.dagger.CommentApiModule_ProvideVolleyCommentApiFactory;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a LooksPresenter for LooksActivity. App-wide objects come from BradaliaComponent; API and
 * presenter objects come from the modules.
 */
public final class DaggerLooksViewComponent implements LooksViewComponent {
  /**
   * None of these providers is wrapped in a cache here, so each get goes back to its source.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<LooksApi> providesLooksApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<CommentApi> provideVolleyCommentApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<LooksPresenter> providesLooksPresenterProvider;

  /**
   * Set once in initialize and used only by inject; it places the presenter into LooksActivity.
   */
  private MembersInjector<LooksActivity> looksActivityMembersInjector;

  private DaggerLooksViewComponent(Builder builder) {  
    // Checked only when assertions are enabled; build() is the sole caller and always passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      // The component is read from the builder once, when initialize runs, so setting another one
      // on the builder afterwards has no effect on this provider.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        // If the parent returns null, injection fails with a NullPointerException carrying this
        // message instead of leaving a null in the presenter.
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

    // All four API providers share elApiFactoryProvider, so each of them asks the parent for the
    // factory again.
    this.providesLooksApiProvider = LooksApiModule_ProvidesLooksApiFactory.create(builder.looksApiModule, elApiFactoryProvider);

    this.provideVolleyProductApiProvider = ProductApiModule_ProvideVolleyProductApiFactory.create(builder.productApiModule, elApiFactoryProvider);

    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(builder.profileApiModule, elApiFactoryProvider);

    this.provideVolleyCommentApiProvider = CommentApiModule_ProvideVolleyCommentApiFactory.create(builder.commentApiModule, elApiFactoryProvider);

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

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The argument order must match the parameters of LooksViewModule.providesLooksPresenter, with
    // the comment API last, because the factory passes them on by position.
    this.providesLooksPresenterProvider = LooksViewModule_ProvidesLooksPresenterFactory.create(builder.looksViewModule, preferenceHandlerProvider, providesLooksApiProvider, provideVolleyProductApiProvider, provideVolleyProfileApiProvider, networkUtilsProvider, rxAndroidSchedulersHookProvider, eventLoggerProvider, provideVolleyCommentApiProvider);

    // Built last because it needs the presenter provider assigned just above.
    this.looksActivityMembersInjector = LooksActivity_MembersInjector.create(providesLooksPresenterProvider);
  }

  @Override
  public void inject(LooksActivity looksActivity) {  
    // Each call produces a new LooksPresenterImpl, because the presenter provider runs the module
    // method every time.
    looksActivityMembersInjector.injectMembers(looksActivity);
  }

  public static final class Builder {
    private BradaliaComponent bradaliaComponent;

    private LooksApiModule looksApiModule;

    private ProductApiModule productApiModule;

    private ProfileApiModule profileApiModule;

    private CommentApiModule commentApiModule;

    private LooksViewModule looksViewModule;

    private Builder() {  
    }

    /**
     * The four API modules fall back to no-argument instances. looksViewModule and
     * bradaliaComponent have no default, so build() throws if either was never set.
     */
    public LooksViewComponent build() {  
      if (looksApiModule == null) {
        this.looksApiModule = new LooksApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (commentApiModule == null) {
        this.commentApiModule = new CommentApiModule();
      }
      if (looksViewModule == null) {
        throw new IllegalStateException(LooksViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // initialize reads the builder's fields at once, inside this constructor call.
      return new DaggerLooksViewComponent(this);
    }

    public Builder looksViewModule(LooksViewModule looksViewModule) {  
      // Passing null fails here with a NullPointerException, not later in build().
      this.looksViewModule = Preconditions.checkNotNull(looksViewModule);
      return this;
    }

    public Builder looksApiModule(LooksApiModule looksApiModule) {  
      this.looksApiModule = Preconditions.checkNotNull(looksApiModule);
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
     * Supplies the five app-wide objects read in initialize: preference handler, API factory,
     * network utils, schedulers hook and event logger.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
