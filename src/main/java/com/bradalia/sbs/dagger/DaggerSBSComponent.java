/*
 * Dagger-built component that wires the presenter for ShipBackRequestActivity. The Builder
 * collects SBSModule, SBSApiModule and BradaliaComponent, and build() refuses to proceed until all
 * three are set. The constructor then links the provider graph once. Parent services flow through
 * wrapper factories into the SBSApi factory and the presenter factory. inject() hands the activity
 * to a members injector built on the presenter provider. The providers are created once per
 * component and reused for every inject call.
 */
package com.bradalia.sbs.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.ShipBackRequestActivity;
import com.bradalia.sbs.ShipBackRequestActivity_MembersInjector;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.api.SBSApiModule;
import com.bradalia.sbs.api.SBSApiModule_ProvideVolleySBSApiFactory;
import com.bradalia.sbs.presenter.ShipBackRequestPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the presenter for ShipBackRequestActivity from SBSModule, SBSApiModule and the parent
 * BradaliaComponent. No provider here is scoped, so every get() builds a new presenter and api.
 */
public final class DaggerSBSComponent implements SBSComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<SBSApi> provideVolleySBSApiProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<ShipBackRequestPresenter> providesShipBackRequestPresenterProvider;
  private MembersInjector<ShipBackRequestActivity> shipBackRequestActivityMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already checked all three inputs, so
   * initialize reads them without null checks.
   */
  private DaggerSBSComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Each parent binding is wrapped in a Factory that asks BradaliaComponent on every get() and
    // rejects null.
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      // The component reference is copied when the wrapper is made, so later setter calls on the
      // same builder do not affect this component.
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

    // elApiFactoryProvider must be assigned before this line, because create stores the provider
    // it receives, and a null there would fail only on a later get().
    this.provideVolleySBSApiProvider = SBSApiModule_ProvideVolleySBSApiFactory.create(builder.sBSApiModule, elApiFactoryProvider);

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

    // Created after the five providers it takes. The argument order matches the parameters of
    // providesShipBackRequestPresenter.
    this.providesShipBackRequestPresenterProvider = SBSModule_ProvidesShipBackRequestPresenterFactory.create(builder.sBSModule, preferenceHandlerProvider, provideVolleySBSApiProvider, networkUtilsProvider, rxAndroidSchedulersHookProvider, eventLoggerProvider);

    this.shipBackRequestActivityMembersInjector = ShipBackRequestActivity_MembersInjector.create(providesShipBackRequestPresenterProvider);
  }

  /**
   * Relies on initialize having finished in the constructor; each call runs the same members
   * injector on the given activity.
   */
  @Override
  public void inject(ShipBackRequestActivity shipBackRequestActivity) {  
    shipBackRequestActivityMembersInjector.injectMembers(shipBackRequestActivity);
  }

  /**
   * Collects the three inputs. Each setter rejects null at once and returns the builder for
   * chaining, and setting a value twice keeps the last one.
   */
  public static final class Builder {
    private SBSModule sBSModule;
    private SBSApiModule sBSApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    public SBSComponent build() {  
      // Checks run in the order SBSApiModule, SBSModule, BradaliaComponent, so when several are
      // missing the message names only the first.
      if (sBSApiModule == null) {
        throw new IllegalStateException(SBSApiModule.class.getCanonicalName() + " must be set");
      }
      if (sBSModule == null) {
        throw new IllegalStateException(SBSModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSBSComponent(this);
    }

    public Builder sBSModule(SBSModule sBSModule) {  
      this.sBSModule = Preconditions.checkNotNull(sBSModule);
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
