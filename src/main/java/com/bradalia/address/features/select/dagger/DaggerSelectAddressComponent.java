/*
 * Builds the object graph that injects SelectAddressFragment. The Builder collects the view
 * module, an optional address API module and the parent BradaliaComponent. initialize then links
 * providers so that each presenter request pulls the API factory, address API, scheduler hook and
 * network utils. inject hands the fragment to a members injector backed by that presenter
 * provider.
 */
package com.bradalia.address.features.select.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.address.features.select.SelectAddressFragment;
import com.bradalia.address.features.select.SelectAddressFragment_MembersInjector;
import com.bradalia.address.features.select.presenters.SelectAddressPresenter;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.address.models.api.dagger.AddressApiModule_ProvideVolleyAddressApiFactory;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter for each injected fragment from the view module plus three objects taken
 * from BradaliaComponent.
 */
public final class DaggerSelectAddressComponent implements SelectAddressComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<AddressApi> provideVolleyAddressApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Each get() asks the view module again, so every request yields a new presenter.
   */
  private Provider<SelectAddressPresenter> providePresenterProvider;

  private MembersInjector<SelectAddressFragment> selectAddressFragmentMembersInjector;

  private DaggerSelectAddressComponent(Builder builder) {  
    // This check runs only when JVM assertions are enabled; build already guarantees a non-null
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider must be assigned before any provider that takes it: the address API provider
   * reads elApiFactoryProvider, and the presenter provider reads three earlier fields. Reordering
   * would pass in null.
   */
  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
          // The parent component is captured once here, and every get() delegates to it.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {  
            // If the parent returns null, checkNotNull throws a NullPointerException here, at
            // provision time, instead of letting null reach the address API.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyAddressApiProvider = AddressApiModule_ProvideVolleyAddressApiFactory.create(builder.addressApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {  
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider = new Factory<NetworkUtils>(){
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {  
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providePresenterProvider = SelectAddressViewModule_ProvidePresenterFactory.create(builder.selectAddressViewModule, provideVolleyAddressApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);

    // The members injector stores the presenter provider; inject later uses it to fill the
    // fragment's presenter field.
    this.selectAddressFragmentMembersInjector = SelectAddressFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(SelectAddressFragment selectAddressFragment) {  
    selectAddressFragmentMembersInjector.injectMembers(selectAddressFragment);
  }

  public static final class Builder {
    private SelectAddressViewModule selectAddressViewModule;

    private AddressApiModule addressApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    public SelectAddressComponent build() {  
      // The address API module has a no-argument default; the view module and parent component
      // have none, so missing either throws IllegalStateException.
      if (addressApiModule == null) {
        this.addressApiModule = new AddressApiModule();
      }
      if (selectAddressViewModule == null) {  
        throw new IllegalStateException(SelectAddressViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {  
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectAddressComponent(this);
    }

    public Builder selectAddressViewModule(SelectAddressViewModule selectAddressViewModule) {  
      // The setters reject null immediately, so build only ever sees a missing value, never an
      // explicit null.
      this.selectAddressViewModule = Preconditions.checkNotNull(selectAddressViewModule);
      return this;
    }

    public Builder addressApiModule(AddressApiModule addressApiModule) {  
      this.addressApiModule = Preconditions.checkNotNull(addressApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
