/*
 * Builds the object graph for PincodeVerificationActivity. Builder collects two optional modules
 * and two required inputs, build() checks them, and the private constructor runs initialize once
 * to chain Provider objects. BradaliaComponent lookups feed the pin code API and geo location
 * factories, those feed the presenter factory, and the three end providers go into a members
 * injector. inject() then hands an activity to that injector. All wiring finishes inside the
 * constructor, so a component returned by build() is ready for inject() at once.
 */
package com.bradalia.misc.pincode_verification.dagger;

import android.app.Application;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.location.dagger.GeoLocationModule_ProvideGeoLocationProviderFactory;
import com.bradalia.location.dagger.GeoLocationModule_ProvidePreferencesFactory;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity_MembersInjector;
import com.bradalia.misc.pincode_verification.api.PinCodeApiModule;
import com.bradalia.misc.pincode_verification.api.PinCodeApiModule_ProvidePinCodeApiProvidesFactory;
import com.bradalia.misc.pincode_verification.api.PinCodeApiProvider;
import com.bradalia.misc.pincode_verification.presenter.PincodeVerificationPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Wires PincodeVerificationActivity's fields from BradaliaComponent and three modules. No binding is
 * cached, so each get() builds a fresh object, including a new presenter per injection.
 */
public final class DaggerPincodeVerificationComponent implements PincodeVerificationComponent {
  private Provider<PinCodeApiProvider> providePinCodeApiProvidesProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<PincodeVerificationPresenter> providesPresenterProvider;

  private Provider<Application> appProvider;

  private Provider<GeoLocationProvider> provideGeoLocationProvider;

  /**
   * Shared by two consumers: the pin code API factory and the geo location provider factory both
   * pull from it.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<GeoLocationPreferences> providePreferencesProvider;

  private MembersInjector<PincodeVerificationActivity> pincodeVerificationActivityMembersInjector;

  private DaggerPincodeVerificationComponent(Builder builder) {
    // The assert runs only when the JVM has assertions enabled; build() always passes its own
    // builder, so the value is never null on that path.
    assert builder != null;
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so this method and build() are the only way to get a
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each create call reads provider fields by value: a provider
   * used as an input must be assigned first, or null is stored in the consuming factory. The
   * members injector, which depends on the end providers, must come last.
   */
  private void initialize(final Builder builder) {

    // Captures bradaliaComponent when initialize runs, so later Builder changes do not reach this
    // component. The same provider feeds both the pin code API and the geo location provider.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        // A null from BradaliaComponent surfaces here as a NullPointerException on each get(), not
        // at build time.
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs elApiFactoryProvider already set above. builder.pinCodeApiModule is read now, so it is
    // never null here because build() filled in a default.
    this.providePinCodeApiProvidesProvider =
        PinCodeApiModule_ProvidePinCodeApiProvidesFactory.create(
            builder.pinCodeApiModule, elApiFactoryProvider);

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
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

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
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

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Takes the six providers assigned just above, in the same order as the parameters of
    // providesPresenter. Requesting one presenter therefore calls get() on each of them.
    this.providesPresenterProvider =
        PincodeVerificationModule_ProvidesPresenterFactory.create(
            builder.pincodeVerificationModule,
            providePinCodeApiProvidesProvider,
            preferenceHandlerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventBusProvider,
            eventLoggerProvider);

    // Application is used only by the two geo location bindings below, never by the presenter.
    this.appProvider = new Factory<Application>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public Application get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.app(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Reuses the same elApiFactoryProvider as the pin code API, so each geo provider request calls
    // bradaliaComponent.elApiFactory() again.
    this.provideGeoLocationProvider =
        GeoLocationModule_ProvideGeoLocationProviderFactory.create(
            builder.geoLocationModule, appProvider, elApiFactoryProvider);

    // Needs only the Application, not the API factory.
    this.providePreferencesProvider =
        GeoLocationModule_ProvidePreferencesFactory.create(
            builder.geoLocationModule, appProvider);

    // Only these three bindings reach the activity directly; the pin code API, preferences
    // handler, scheduler hook, network utils, event bus and logger reach it only through the
    // presenter.
    this.pincodeVerificationActivityMembersInjector =
        PincodeVerificationActivity_MembersInjector.create(
            providesPresenterProvider, provideGeoLocationProvider, providePreferencesProvider);
  }

  /**
   * Delegates to the injector built at the end of initialize. Since initialize always runs in the
   * constructor, that field is set before any caller can reach this method.
   */
  @Override
  public void inject(PincodeVerificationActivity pincodeVerificationActivity) {
    pincodeVerificationActivityMembersInjector.injectMembers(pincodeVerificationActivity);
  }

  /**
   * Fields start as null; each setter overwrites the previous value, so the last call wins. The
   * builder is read only during build(), so changes made to it afterwards do not reach a component
   * already built.
   */
  public static final class Builder {
    private PinCodeApiModule pinCodeApiModule;

    private GeoLocationModule geoLocationModule;

    private PincodeVerificationModule pincodeVerificationModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * PinCodeApiModule and GeoLocationModule fall back to no-arg instances.
     * PincodeVerificationModule and BradaliaComponent have no default and must be set, or build()
     * throws IllegalStateException.
     */
    public PincodeVerificationComponent build() {
      // Defaults are stored back into the builder before the required checks run. A build() that
      // throws still leaves these module instances set, and a later build() on the same builder
      // reuses them.
      if (pinCodeApiModule == null) {
        this.pinCodeApiModule = new PinCodeApiModule();
      }
      if (pincodeVerificationModule == null) {
        throw new IllegalStateException(
            PincodeVerificationModule.class.getCanonicalName() + " must be set");
      }
      if (geoLocationModule == null) {
        this.geoLocationModule = new GeoLocationModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPincodeVerificationComponent(this);
    }

    /**
     * Setters reject null at once with a NullPointerException from checkNotNull. An unset field is
     * therefore the only way to reach the defaults or the IllegalStateException in build().
     */
    public Builder pinCodeApiModule(PinCodeApiModule pinCodeApiModule) {
      this.pinCodeApiModule = Preconditions.checkNotNull(pinCodeApiModule);
      return this;
    }

    public Builder geoLocationModule(GeoLocationModule geoLocationModule) {
      this.geoLocationModule = Preconditions.checkNotNull(geoLocationModule);
      return this;
    }

    public Builder pincodeVerificationModule(PincodeVerificationModule pincodeVerificationModule) {
      this.pincodeVerificationModule = Preconditions.checkNotNull(pincodeVerificationModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
