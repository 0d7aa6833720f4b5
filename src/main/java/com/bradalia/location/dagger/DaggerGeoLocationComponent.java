/*
 * Builds the injector for GetLocationDataService. The Builder collects a parent BradaliaComponent
 * and an optional GeoLocationModule, and the constructor runs initialize once. After that, inject
 * fills in a service's members. initialize chains providers in dependency order: four adapters
 * read from the parent, two module factories consume the Application and ElApiFactory adapters,
 * and the members injector takes four of these providers.
 */
package com.bradalia.location.dagger;

import android.app.Application;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.location.GetLocationDataService;
import com.bradalia.location.GetLocationDataService_MembersInjector;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires GetLocationDataService from GeoLocationModule and a parent BradaliaComponent. Nothing here
 * caches a value, so every injection asks the parent again and builds a fresh provider and
 * preferences.
 */
public final class DaggerGeoLocationComponent implements GeoLocationComponent {
  private Provider<GeoLocationProvider> provideGeoLocationProvider;

  private Provider<GeoLocationPreferences> providePreferencesProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private MembersInjector<GetLocationDataService> getLocationDataServiceMembersInjector;

  /**
   * Shared by both module factories. Each of them calls it on every get().
   */
  private Provider<Application> appProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private DaggerGeoLocationComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled. build always passes its own builder
    // here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each parent adapter copies builder.bradaliaComponent into its own field when it is created.
    // Calling the builder's setter after build therefore does not change an existing component.
    this.appProvider =
        new Factory<Application>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public Application get() {
            // A null from the parent becomes a NullPointerException with this message when inject
            // runs, not when the component is built.
            return Preconditions.checkNotNull(
                bradaliaComponent.app(), "Cannot return null from a non-@Nullable component method");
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

    // Must come after the two adapters above. create stores the references passed in now, so a
    // field still null at this point would stay null inside the factory.
    this.provideGeoLocationProvider =
        GeoLocationModule_ProvideGeoLocationProviderFactory.create(
            builder.geoLocationModule, appProvider, elApiFactoryProvider);

    this.providePreferencesProvider =
        GeoLocationModule_ProvidePreferencesFactory.create(builder.geoLocationModule, appProvider);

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

    // Created last, because it captures the four providers assigned above.
    this.getLocationDataServiceMembersInjector =
        GetLocationDataService_MembersInjector.create(
            provideGeoLocationProvider,
            providePreferencesProvider,
            preferenceHandlerProvider,
            networkUtilsProvider);
  }

  @Override
  public void inject(GetLocationDataService service) {
    // The component adds no checks of its own. Each call resolves the providers again through the
    // injector.
    getLocationDataServiceMembersInjector.injectMembers(service);
  }

  /**
   * The setters reject null at once, and a repeated call keeps the last value.
   */
  public static final class Builder {
    private GeoLocationModule geoLocationModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    public GeoLocationComponent build() {
      // A missing module is replaced by a default GeoLocationModule, but a missing parent fails.
      // The parent's bindings have no fallback here. The default module is set even when the
      // parent check then throws.
      if (geoLocationModule == null) {
        this.geoLocationModule = new GeoLocationModule();
      }
      if (bradaliaComponent == null) {
        // For example, the message reads "com.bradalia.BradaliaComponent must be set".
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGeoLocationComponent(this);
    }

    public Builder geoLocationModule(GeoLocationModule geoLocationModule) {
      this.geoLocationModule = Preconditions.checkNotNull(geoLocationModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
