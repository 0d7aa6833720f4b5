/*
 * Wraps PaymentViewModule.providePaymentPresenter as a Dagger Factory. The constructor stores the
 * module and eight providers. Every get() reads one value from each provider and passes them to
 * the module method, which constructs a new PaymentPresenterImpl. DaggerPaymentComponent creates
 * this factory through create() and gives it to the PaymentFragment members injector.
 */
package com.bradalia.checkout.features.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PaymentViewModule_ProvidePaymentPresenterFactory implements Factory<PaymentPresenter> {
  /**
   * The module supplies the view and payment section, and the eight providers supply the remaining
   * presenter arguments in the order providePaymentPresenter declares them.
   */
  private final PaymentViewModule module;
  private final Provider<CheckoutApi> checkoutApiProvider;
  private final Provider<PaymentApi> paymentApiProvider;
  private final Provider<VerificationApi> verificationApiProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<EventBus> eventBusProvider;

  public PaymentViewModule_ProvidePaymentPresenterFactory(
      PaymentViewModule module,
      Provider<CheckoutApi> checkoutApiProvider,
      Provider<PaymentApi> paymentApiProvider,
      Provider<VerificationApi> verificationApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<EventBus> eventBusProvider) {
    // The null checks here apply only when the JVM runs with assertions enabled; without them, a
    // null provider is kept and fails on the first get() call.
    assert module != null;
    this.module = module;
    assert checkoutApiProvider != null;
    this.checkoutApiProvider = checkoutApiProvider;
    assert paymentApiProvider != null;
    this.paymentApiProvider = paymentApiProvider;
    assert verificationApiProvider != null;
    this.verificationApiProvider = verificationApiProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PaymentPresenter get() {
    // Arguments are evaluated left to right, so checkoutApiProvider is read first and
    // eventBusProvider last; if one throws, the later providers and the module method are skipped.
    // A null presenter from the module is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.providePaymentPresenter(checkoutApiProvider.get(), paymentApiProvider.get(), verificationApiProvider.get(), eventLoggerProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), preferenceHandlerProvider.get(), eventBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static forwarder to the constructor that returns the Factory interface, so
   * DaggerPaymentComponent stores it like any other provider.
   */
  public static Factory<PaymentPresenter> create(
      PaymentViewModule module,
      Provider<CheckoutApi> checkoutApiProvider,
      Provider<PaymentApi> paymentApiProvider,
      Provider<VerificationApi> verificationApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<EventBus> eventBusProvider) {
    return new PaymentViewModule_ProvidePaymentPresenterFactory(module, checkoutApiProvider, paymentApiProvider, verificationApiProvider, eventLoggerProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider, eventBusProvider);
  }
}
