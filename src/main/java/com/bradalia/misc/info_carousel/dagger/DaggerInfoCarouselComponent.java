/*
 * Wires the dependencies of the info-carousel fragment. A Builder collects three modules and the
 * parent BradaliaComponent. build() fills in default modules and rejects missing required ones,
 * then the constructor runs initialize() to link a chain of Providers. Objects owned by the parent
 * are wrapped in Factories that ask BradaliaComponent on each get() and reject null. Module
 * objects come from per-method factories that are given those providers. inject() hands a fragment
 * to a members injector fed by the presenter chain and the blur chain.
 */
package com.bradalia.misc.info_carousel.dagger;

import android.app.Application;
import android.renderscript.RenderScript;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.image.blur.BlurApi;
import com.bradalia.image.blur.BlurProcessor;
import com.bradalia.image.blur.dagger.RSBlurProcessingModule;
import com.bradalia.image.blur.dagger.RSBlurProcessingModule_ProvideBlurApiFactory;
import com.bradalia.image.blur.dagger.RSBlurProcessingModule_ProvideBlurProcessorFactory;
import com.bradalia.image.blur.dagger.RSBlurProcessingModule_ProvideScriptFactory;
import com.bradalia.misc.info_carousel.InfoCarouselFragment;
import com.bradalia.misc.info_carousel.InfoCarouselFragment_MembersInjector;
import com.bradalia.misc.info_carousel.models.api.CarouselApi;
import com.bradalia.misc.info_carousel.models.api.dagger.CarouselApiModule;
import com.bradalia.misc.info_carousel.models.api.dagger.CarouselApiModule_ProvideVolleyApiFactory;
import com.bradalia.misc.info_carousel.presenters.InfoCarouselPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each component keeps its own provider graph, so two builds share only what the parent component
 * itself returns.
 */
public final class DaggerInfoCarouselComponent implements InfoCarouselComponent {
  /**
   * Each field is assigned once in initialize(), in the order they are declared, and is read by
   * the providers set after it.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CarouselApi> provideVolleyApiProvider;
  private Provider<CacheStore<String>> stringCacheStoreProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<InfoCarouselPresenter> providePresenterProvider;
  private Provider<Application> appProvider;
  private Provider<RenderScript> provideScriptProvider;
  private Provider<BlurProcessor> provideBlurProcessorProvider;
  private Provider<BlurApi> provideBlurApiProvider;
  private MembersInjector<InfoCarouselFragment> infoCarouselFragmentMembersInjector;

  /**
   * Reached only from Builder.build(), which has already made sure that every module and the
   * parent are non-null. The assert runs only when assertions are enabled.
   */
  private DaggerInfoCarouselComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // The anonymous Factory copies builder.bradaliaComponent into its own field, so it keeps the
    // parent after the builder is gone. Each get() calls the parent again, so whether instances
    // are shared is up to the parent.
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public ElApiFactory get() {  
        ElApiFactory provided = bradaliaComponent.elApiFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // CarouselApi is built by CarouselApiModule from the parent's ElApiFactory.
    this.provideVolleyApiProvider = CarouselApiModule_ProvideVolleyApiFactory.create(builder.carouselApiModule, this.elApiFactoryProvider);

    this.stringCacheStoreProvider = new Factory<CacheStore<String>>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public CacheStore<String> get() {  
        CacheStore<String> provided = bradaliaComponent.stringCacheStore();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public NetworkUtils get() {  
        NetworkUtils provided = bradaliaComponent.networkUtils();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public RxSchedulersHook get() {  
        RxSchedulersHook provided = bradaliaComponent.rxAndroidSchedulersHook();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public PreferenceHandler get() {  
        PreferenceHandler provided = bradaliaComponent.preferenceHandler();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // The presenter factory takes five providers in the same order as the parameters of
    // providePresenter. This provider is not wrapped in any caching, so each get() builds a new
    // presenter.
    this.providePresenterProvider = InfoCarouselViewModule_ProvidePresenterFactory.create(builder.infoCarouselViewModule, this.provideVolleyApiProvider, this.stringCacheStoreProvider, this.networkUtilsProvider, this.rxAndroidSchedulersHookProvider, this.preferenceHandlerProvider);

    // The Application is used only by the blur chain below, to create the RenderScript.
    this.appProvider = new Factory<Application>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public Application get() {  
        Application provided = bradaliaComponent.app();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // The blur chain is linked Application to RenderScript to BlurProcessor to BlurApi, and each
    // step takes the provider set just before it. The three lines must stay in this order.
    this.provideScriptProvider = RSBlurProcessingModule_ProvideScriptFactory.create(builder.rSBlurProcessingModule, this.appProvider);

    this.provideBlurProcessorProvider = RSBlurProcessingModule_ProvideBlurProcessorFactory.create(builder.rSBlurProcessingModule, this.provideScriptProvider);

    this.provideBlurApiProvider = RSBlurProcessingModule_ProvideBlurApiFactory.create(builder.rSBlurProcessingModule, this.provideBlurProcessorProvider);

    // The injector receives only the presenter and BlurApi providers; every other provider above
    // exists just to feed those two.
    this.infoCarouselFragmentMembersInjector = InfoCarouselFragment_MembersInjector.create(this.providePresenterProvider, this.provideBlurApiProvider);
  }

  @Override
  public void inject(InfoCarouselFragment fragment) {  
    // This is the only entry point. The injector pulls a presenter and a BlurApi through the
    // providers and sets them on the fragment.
    infoCarouselFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Every setter rejects null through checkNotNull, so a field can be null only if its setter was
   * never called. build() then either supplies a default or throws.
   */
  public static final class Builder {
    private CarouselApiModule carouselApiModule;
    private InfoCarouselViewModule infoCarouselViewModule;
    private RSBlurProcessingModule rSBlurProcessingModule;
    private BradaliaComponent bradaliaComponent;
    
    private Builder() {  
    }
    
    /**
     * carouselApiModule and rSBlurProcessingModule default to no-argument instances.
     * infoCarouselViewModule has no default because it needs a view. It and bradaliaComponent must
     * be set, or IllegalStateException is thrown.
     */
    public InfoCarouselComponent build() {  
      // The checks run in field order, so if both the view module and the parent are missing, the
      // message names InfoCarouselViewModule.
      if (carouselApiModule == null) {
        this.carouselApiModule = new CarouselApiModule();
      }
      if (infoCarouselViewModule == null) {
        throw new IllegalStateException(InfoCarouselViewModule.class.getCanonicalName() + " must be set");
      }
      if (rSBlurProcessingModule == null) {
        this.rSBlurProcessingModule = new RSBlurProcessingModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The builder is read only during construction, so later setter calls do not affect a
      // component that is already built.
      return new DaggerInfoCarouselComponent(this);
    }
    
    /**
     * Each setter returns the same builder for chaining. Calling a setter twice keeps the last
     * value.
     */
    public Builder carouselApiModule(CarouselApiModule carouselApiModule) {  
      this.carouselApiModule = Preconditions.checkNotNull(carouselApiModule);
      return this;
    }
    
    public Builder infoCarouselViewModule(InfoCarouselViewModule infoCarouselViewModule) {  
      this.infoCarouselViewModule = Preconditions.checkNotNull(infoCarouselViewModule);
      return this;
    }
    
    public Builder rSBlurProcessingModule(RSBlurProcessingModule rSBlurProcessingModule) {  
      this.rSBlurProcessingModule = Preconditions.checkNotNull(rSBlurProcessingModule);
      return this;
    }
    
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
