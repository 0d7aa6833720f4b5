/*
 * Builds the object graph for the payment and buy-now screens. A Builder collects the modules and
 * a BradaliaComponent, and build() fills in defaults and rejects missing parts. initialize() then
 * wires the providers once: small adapter factories read shared services from BradaliaComponent,
 * the three API providers draw on the ElApiFactory adapter, and both presenter providers consume
 * the same eight inputs. The two inject methods hand a PaymentFragment or BuyNowActivity to a
 * members injector built over the matching presenter provider. The adapter factories and both
 * presenter factories keep no cached value, so every get() goes back to its sources.
 */
package com.bradalia.checkout.features.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.checkout.features.buy_now.BuyNowActivity_MembersInjector;
import com.bradalia.checkout.features.buy_now.presenters.BuyNowPresenter;
import com.bradalia.checkout.features.payment.PaymentFragment;
import com.bradalia.checkout.features.payment.PaymentFragment_MembersInjector;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.checkout.models.api.dagger.CheckoutApiModule;
import com.bradalia.checkout.models.api.dagger.CheckoutApiModule_ProvideVolleyApiFactory;
import com.bradalia.checkout.models.api.dagger.PaymentApiModule;
import com.bradalia.checkout.models.api.dagger.PaymentApiModule_ProvideVolleyPaymentApiFactory;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule_ProvideApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public final class DaggerPaymentComponent implements PaymentComponent {
  private MembersInjector<BuyNowActivity> buyNowActivityMembersInjector;

  private MembersInjector<PaymentFragment> paymentFragmentMembersInjector;

  /**
   * Asks BradaliaComponent for the ElApiFactory and is the only provider passed to the
   * CheckoutApi, PaymentApi and VerificationApi factories.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<CheckoutApi> provideVolleyApiProvider;

  private Provider<PaymentApi> provideVolleyPaymentApiProvider;

  private Provider<VerificationApi> provideApiProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<EventBus> eventBusProvider;

  /**
   * Each get() yields a new PaymentPresenterImpl, because the module method constructs one per
   * call.
   */
  private Provider<PaymentPresenter> providePaymentPresenterProvider;

  private Provider<BuyNowPresenter> provideBuyNowPresenterProvider;

  /**
   * Only build() calls this constructor, after it has filled in default API modules and rejected a
   * missing view module or component, so initialize() reads the builder fields without null
   * checks; the assert runs only when assertions are enabled.
   */
  private DaggerPaymentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each consumer is handed a provider field's value at that moment, so
   * a provider must be set before anything that takes it. Reordering would pass null, which fails
   * the presenter factory's assert or throws on the first get(). The order is the ElApiFactory
   * adapter, then the API and service providers, then the presenters, then the injectors.
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // The component reference is copied when initialize() runs, so a later
      // bradaliaComponent(...) call on the same builder does not change this factory.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        // BradaliaComponent is asked on every get(); a null answer becomes a NullPointerException
        // with this message rather than reaching the API modules.
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // All three API providers share elApiFactoryProvider, so each one builds on whatever
    // ElApiFactory BradaliaComponent returns through it.
    this.provideVolleyApiProvider =
        CheckoutApiModule_ProvideVolleyApiFactory.create(
            builder.checkoutApiModule, elApiFactoryProvider);

    this.provideVolleyPaymentApiProvider =
        PaymentApiModule_ProvideVolleyPaymentApiFactory.create(
            builder.paymentApiModule, elApiFactoryProvider);

    this.provideApiProvider =
        VerificationApiModule_ProvideApiFactory.create(
            builder.verificationApiModule, elApiFactoryProvider);

    // The next five adapters repeat the ElApiFactory pattern: capture the component, delegate on
    // every get(), and reject null.
    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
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

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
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

    // Arguments must follow the factory's create() order: the module first, then the eight
    // providers in the parameter order of providePaymentPresenter.
    this.providePaymentPresenterProvider =
        PaymentViewModule_ProvidePaymentPresenterFactory.create(
            builder.paymentViewModule,
            provideVolleyApiProvider,
            provideVolleyPaymentApiProvider,
            provideApiProvider,
            eventLoggerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            eventBusProvider);

    this.paymentFragmentMembersInjector =
        PaymentFragment_MembersInjector.create(providePaymentPresenterProvider);

    // Gets the same eight providers and the same paymentViewModule instance as the payment
    // presenter, so both presenters are built from that module's view objects.
    this.provideBuyNowPresenterProvider =
        PaymentViewModule_ProvideBuyNowPresenterFactory.create(
            builder.paymentViewModule,
            provideVolleyApiProvider,
            provideVolleyPaymentApiProvider,
            provideApiProvider,
            eventLoggerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            eventBusProvider);

    this.buyNowActivityMembersInjector =
        BuyNowActivity_MembersInjector.create(provideBuyNowPresenterProvider);
  }

  @Override
  public void inject(PaymentFragment paymentFragment) {
    paymentFragmentMembersInjector.injectMembers(paymentFragment);
  }

  /**
   * The buy-now presenter comes from provideBuyNowPresenter, which casts the module's view to
   * BuyNowView, so this injection works only when the builder's PaymentViewModule was made with a
   * BuyNowView.
   */
  @Override
  public void inject(BuyNowActivity buyNowActivity) {
    buyNowActivityMembersInjector.injectMembers(buyNowActivity);
  }

  /**
   * The three API modules are optional and fall back to their no-arg constructors.
   * paymentViewModule and bradaliaComponent have no default and must be set.
   */
  public static final class Builder {
    private CheckoutApiModule checkoutApiModule;
    private PaymentApiModule paymentApiModule;
    private PaymentViewModule paymentViewModule;
    private VerificationApiModule verificationApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * Defaults are stored back into the builder, so calling build() again reuses those module
     * instances while still creating a new component with new providers. Required parts are
     * checked after the defaults are set, and a missing one raises IllegalStateException naming
     * its class.
     */
    public PaymentComponent build() {
      if (checkoutApiModule == null) {
        this.checkoutApiModule = new CheckoutApiModule();
      }
      if (paymentApiModule == null) {
        this.paymentApiModule = new PaymentApiModule();
      }
      if (verificationApiModule == null) {
        this.verificationApiModule = new VerificationApiModule();
      }
      if (paymentViewModule == null) {
        throw new IllegalStateException(
            PaymentViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPaymentComponent(this);
    }

    /**
     * Each setter rejects null through checkNotNull, so a field is null only when its setter was
     * never called. A repeat call replaces the earlier value, and returning the builder allows
     * chaining.
     */
    public Builder checkoutApiModule(CheckoutApiModule checkoutApiModule) {
      this.checkoutApiModule = Preconditions.checkNotNull(checkoutApiModule);
      return this;
    }

    public Builder paymentApiModule(PaymentApiModule paymentApiModule) {
      this.paymentApiModule = Preconditions.checkNotNull(paymentApiModule);
      return this;
    }

    public Builder paymentViewModule(PaymentViewModule paymentViewModule) {
      this.paymentViewModule = Preconditions.checkNotNull(paymentViewModule);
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
