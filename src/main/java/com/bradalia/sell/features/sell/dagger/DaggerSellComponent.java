/*
 * Wires the sell screen's objects together. The Builder collects the modules and the parent
 * component, and build() checks them. initialize() chains providers so the presenter factory pulls
 * its ten inputs through them, and inject() passes SellActivity2 to a members injector backed by
 * that presenter provider. Statement order in initialize matters: each factory captures the
 * provider fields current at its creation, so a provider used before it is assigned would be
 * captured as null.
 */
package com.bradalia.sell.features.sell.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.address.models.api.dagger.AddressApiModule_ProvideVolleyAddressApiFactory;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule_ProvideApiFactory;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule_ProvideImageApiFactory;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.SellActivity2_MembersInjector;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the graph that gives SellActivity2 its presenter from five modules and the objects
 * BradaliaComponent exposes. No provider here caches its value, so every get() asks its source
 * again.
 */
public final class DaggerSellComponent implements SellComponent {
  /**
   * Wraps BradaliaComponent.elApiFactory(); the SellApi, AddressApi and VerificationApi factories
   * all take it as input.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<ImageRequestProvider> imageRequestProvider;

  /**
   * Feeds only the ImageApi factory.
   */
  private Provider<JobManager> jobManagerProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Feeds both the ImageApi factory and the presenter directly.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<VerificationApi> provideApiProvider;

  private Provider<ImageApi> provideImageApiProvider;

  /**
   * The end of the chain and the only provider the members injector receives.
   */
  private Provider<SellContract.Presenter> providePresenterProvider;

  private Provider<SellApi> provideSellApiProvider;

  private Provider<AddressApi> provideVolleyAddressApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private MembersInjector<SellActivity2> sellActivity2MembersInjector;

  /**
   * The assert runs only when assertions are enabled. build() is the only caller, and it has
   * already checked the required fields.
   */
  private DaggerSellComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.bradaliaComponent into its own field when it is
    // created, so setter calls on the Builder after build() do not change this graph. If the
    // parent component returns null, get() throws NullPointerException with this message.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow elApiFactoryProvider, which it captures as an argument.
    this.provideSellApiProvider =
        SellApiModule_ProvideSellApiProviderFactory.create(builder.sellApiModule, elApiFactoryProvider);

    this.provideVolleyAddressApiProvider =
        AddressApiModule_ProvideVolleyAddressApiFactory.create(builder.addressApiModule, elApiFactoryProvider);

    this.jobManagerProvider =
        new Factory<JobManager>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public JobManager get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Needs jobManagerProvider and preferenceHandlerProvider already assigned above.
    this.provideImageApiProvider =
        ImageApiModule_ProvideImageApiFactory.create(
            builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);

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

    // The remaining parent-backed providers below follow the same copy-and-check pattern and
    // depend on no other provider.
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

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Reuses the same elApiFactoryProvider as the sell and address APIs.
    this.provideApiProvider =
        VerificationApiModule_ProvideApiFactory.create(
            builder.verificationApiModule, elApiFactoryProvider);

    // Arguments go in the parameter order of SellViewModule.providePresenter, and every provider
    // they name is assigned above.
    this.providePresenterProvider =
        SellViewModule_ProvidePresenterFactory.create(
            builder.sellViewModule,
            provideSellApiProvider,
            provideVolleyAddressApiProvider,
            provideImageApiProvider,
            imageRequestProvider,
            preferenceHandlerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventBusProvider,
            eventLoggerProvider,
            provideApiProvider);

    // Comes last because it needs the finished presenter provider.
    this.sellActivity2MembersInjector = SellActivity2_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(SellActivity2 activity) {
      // Delegates to the injector built at the end of initialize, so inject only works on a
      // component returned by build().
      sellActivity2MembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SellViewModule sellViewModule;
    private SellApiModule sellApiModule;
    private AddressApiModule addressApiModule;
    private ImageApiModule imageApiModule;
    private VerificationApiModule verificationApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * SellApiModule, ImageApiModule, SellViewModule and BradaliaComponent are required: a missing
     * one throws IllegalStateException naming its class, checked in that order. AddressApiModule
     * and VerificationApiModule fall back to new instances. For example,
     * builder().sellApiModule(a).imageApiModule(b).bradaliaComponent(c).build() fails on the
     * SellViewModule check.
     */
    public SellComponent build() {
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (addressApiModule == null) {
        this.addressApiModule = new AddressApiModule();
      }
      if (imageApiModule == null) {
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (verificationApiModule == null) {
        this.verificationApiModule = new VerificationApiModule();
      }
      if (sellViewModule == null) {
        throw new IllegalStateException(SellViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSellComponent(this);
    }

    /**
     * Each setter rejects null at once, so a null module fails here, while a module never set
     * fails or is defaulted in build(). Setting a module twice keeps the last value.
     */
    public Builder sellViewModule(SellViewModule sellViewModule) {
      this.sellViewModule = Preconditions.checkNotNull(sellViewModule);
      return this;
    }

    public Builder sellApiModule(SellApiModule sellApiModule) {
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder addressApiModule(AddressApiModule addressApiModule) {
      this.addressApiModule = Preconditions.checkNotNull(addressApiModule);
      return this;
    }

    public Builder imageApiModule(ImageApiModule imageApiModule) {
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }

    public Builder verificationApiModule(VerificationApiModule verificationApiModule) {
      this.verificationApiModule = Preconditions.checkNotNull(verificationApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
