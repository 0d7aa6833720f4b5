/*
 * Builds the object graph that fills RequestShipBackActivity's fields. The Builder collects
 * RequestShipBackModule, SBSApiModule and BradaliaComponent, and build() refuses to continue
 * unless all three are set. The constructor then runs initialize once, which chains the providers:
 * five forward to BradaliaComponent, SBSApi comes from SBSApiModule through the ElApiFactory
 * provider, and the presenter factory combines them. inject hands each activity to a members
 * injector built on that presenter provider.
 */
package com.bradalia.sbs.feature.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.api.SBSApiModule;
import com.bradalia.sbs.api.SBSApiModule_ProvideVolleySBSApiFactory;
import com.bradalia.sbs.feature.RequestShipBackActivity;
import com.bradalia.sbs.feature.RequestShipBackActivity_MembersInjector;
import com.bradalia.sbs.feature.presenter.RequestShipBackPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires RequestShipBackActivity's presenter from the two modules and BradaliaComponent. No provider
 * here caches, so every presenter lookup builds a new presenter with freshly fetched dependencies.
 */
public final class DaggerRequestShipBackComponent implements RequestShipBackComponent {
  /**
   * Each BradaliaComponent-backed provider captures the component when initialize creates it, so
   * the Builder is not consulted after construction.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  /**
   * Built by SBSApiModule's factory, which takes elApiFactoryProvider as its input, so it depends
   * on that field already being set.
   */
  private Provider<SBSApi> provideVolleySBSApiProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<RequestShipBackPresenter>
      providesShipBackRequestPresenterProvider;
  private MembersInjector<RequestShipBackActivity> requestShipBackActivityMembersInjector;

  private DaggerRequestShipBackComponent(Builder builder) {  
    // Only checked when assertions are enabled; build() is the one caller shown and has already
    // rejected missing builder parts.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each create call receives the provider objects
   * as they exist at that moment. For example, moving the SBSApi line above the ElApiFactory
   * provider would pass null into the SBSApi factory.
   */
  private void initialize(final Builder builder) {  
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      // This initializer runs when the anonymous Factory is created, so it reads
      // builder.bradaliaComponent once, during initialize.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        // Asks BradaliaComponent again on every get(). A null result throws NullPointerException
        // with this message instead of being passed on.
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Reuses the same elApiFactoryProvider instance, so every SBSApi request goes through
    // BradaliaComponent.elApiFactory() again.
    this.provideVolleySBSApiProvider = SBSApiModule_ProvideVolleySBSApiFactory.create(builder.sBSApiModule, elApiFactoryProvider);

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Argument order must match create's parameter list: preferences, SBSApi, network utilities,
    // schedulers hook, then event logger. Swapping two of them of different types would not
    // compile, but the module is also read from the builder here.
    this.providesShipBackRequestPresenterProvider = RequestShipBackModule_ProvidesShipBackRequestPresenterFactory.create(builder.requestShipBackModule, preferenceHandlerProvider, provideVolleySBSApiProvider, networkUtilsProvider, rxAndroidSchedulersHookProvider, eventLoggerProvider);

    // The members injector is the only consumer of the presenter provider in this class.
    this.requestShipBackActivityMembersInjector = RequestShipBackActivity_MembersInjector.create(providesShipBackRequestPresenterProvider);
  }

  @Override
  public void inject(RequestShipBackActivity activity) {  
    // Can be called for several activities; each call uses the same members injector set up in
    // initialize.
    requestShipBackActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RequestShipBackModule requestShipBackModule;
    private SBSApiModule sBSApiModule;
    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * Checks run in a fixed order, so with every part missing the IllegalStateException names
     * SBSApiModule first, then RequestShipBackModule, then BradaliaComponent.
     */
    public RequestShipBackComponent build() {  
      if (sBSApiModule == null) {
        throw new IllegalStateException(SBSApiModule.class.getCanonicalName() + " must be set");
      }
      if (requestShipBackModule == null) {
        throw new IllegalStateException(RequestShipBackModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRequestShipBackComponent(this);
    }
  
    public Builder requestShipBackModule(RequestShipBackModule requestShipBackModule) {  
      // Null is rejected immediately with NullPointerException rather than at build(); calling a
      // setter twice keeps the later value, and returning this allows chained calls.
      this.requestShipBackModule = Preconditions.checkNotNull(requestShipBackModule);
      return this;
    }
  
    public Builder sBSApiModule(SBSApiModule sBSApiModule) {  
      this.sBSApiModule = Preconditions.checkNotNull(sBSApiModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
