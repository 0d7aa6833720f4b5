package com.bradalia.address.features.add.dagger;

import android.app.Application;

import com.bradalia.BradaliaComponent;
import com.bradalia.address.features.add.AddAddressFragment;
import com.bradalia.address.features.add.AddAddressFragment_MembersInjector;
import com.bradalia.address.features.add.presenters.AddAddressPresenter;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.address.models.api.dagger.AddressApiModule_ProvideVolleyAddressApiFactory;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.location.dagger.GeoLocationModule_ProvideGeoLocationProviderFactory;
import com.bradalia.location.dagger.GeoLocationModule_ProvidePreferencesFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter and the two location objects for each injected fragment, from the view
 * module, the address API module, the location module and objects taken from BradaliaComponent.
 */
public final class DaggerAddAddressComponent implements AddAddressComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<AddressApi> provideVolleyAddressApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<AddAddressPresenter> providePresenterProvider;

  private Provider<Application> appProvider;

  private Provider<GeoLocationProvider> provideGeoLocationProvider;

  private Provider<GeoLocationPreferences> providePreferencesProvider;

  private MembersInjector<AddAddressFragment> addAddressFragmentMembersInjector;

  private DaggerAddAddressComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into a later factory, so it must be assigned before
   * that line runs.
   */
  private void initialize(final Builder builder) {
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideVolleyAddressApiProvider = AddressApiModule_ProvideVolleyAddressApiFactory.create(builder.addressApiModule, elApiFactoryProvider);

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

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.providePresenterProvider = AddAddressViewModule_ProvidePresenterFactory.create(builder.addAddressViewModule, provideVolleyAddressApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider);

    this.appProvider = new Factory<Application>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public Application get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.app(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideGeoLocationProvider =
        GeoLocationModule_ProvideGeoLocationProviderFactory.create(
            builder.geoLocationModule, appProvider, elApiFactoryProvider);

    this.providePreferencesProvider =
        GeoLocationModule_ProvidePreferencesFactory.create(
            builder.geoLocationModule, appProvider);

    this.addAddressFragmentMembersInjector =
        AddAddressFragment_MembersInjector.create(
            providePresenterProvider, provideGeoLocationProvider, providePreferencesProvider);
  }

  @Override
  public void inject(AddAddressFragment addAddressFragment) {
    addAddressFragmentMembersInjector.injectMembers(addAddressFragment);
  }

  public static final class Builder {
    private AddAddressViewModule addAddressViewModule;

    private AddressApiModule addressApiModule;

    private GeoLocationModule geoLocationModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * AddressApiModule and GeoLocationModule fall back to no-arg instances. The view module and
     * the parent component must be supplied, or build throws.
     */
    public AddAddressComponent build() {
      if (addAddressViewModule == null) {
        throw new IllegalStateException(AddAddressViewModule.class.getCanonicalName() + " must be set");
      }
      if (addressApiModule == null) {
        this.addressApiModule = new AddressApiModule();
      }
      if (geoLocationModule == null) {
        this.geoLocationModule = new GeoLocationModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddAddressComponent(this);
    }

    public Builder addAddressViewModule(AddAddressViewModule addAddressViewModule) {
      this.addAddressViewModule = Preconditions.checkNotNull(addAddressViewModule);
      return this;
    }

    public Builder addressApiModule(AddressApiModule addressApiModule) {
      this.addressApiModule = Preconditions.checkNotNull(addressApiModule);
      return this;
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
