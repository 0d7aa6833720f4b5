/*
 * Adapts PaymentViewModule.provideBuyNowPresenter to Dagger's Factory interface. The factory holds
 * the module plus one provider per method parameter. On each get() it pulls a value from every
 * provider and calls the module method with them. DaggerPaymentComponent obtains it through
 * create(), and because no result is kept, each get() produces a new presenter.
 */
package com.bradalia.checkout.features.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.buy_now.presenters.BuyNowPresenter;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PaymentViewModule_ProvideBuyNowPresenterFactory implements Factory<BuyNowPresenter> {
  /**
   * All fields are final and set once in the constructor, so one factory always calls the same
   * module with the same providers.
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

  public PaymentViewModule_ProvideBuyNowPresenterFactory(
      PaymentViewModule module,
      Provider<CheckoutApi> checkoutApiProvider,
      Provider<PaymentApi> paymentApiProvider,
      Provider<VerificationApi> verificationApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<EventBus> eventBusProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument is stored and
    // shows up as a NullPointerException on the first get().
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
  public BuyNowPresenter get() {
    // Providers are queried left to right in parameter order, each once per call, so a provider
    // that throws stops the rest and the module is never reached. A null presenter returned by the
    // module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBuyNowPresenter(checkoutApiProvider.get(), paymentApiProvider.get(), verificationApiProvider.get(), eventLoggerProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), preferenceHandlerProvider.get(), eventBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the constructor's arguments in the same order and forwards them, giving callers the
   * Factory type rather than this concrete class.
   */
  public static Factory<BuyNowPresenter> create(
      PaymentViewModule module,
      Provider<CheckoutApi> checkoutApiProvider,
      Provider<PaymentApi> paymentApiProvider,
      Provider<VerificationApi> verificationApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<EventBus> eventBusProvider) {
    return new PaymentViewModule_ProvideBuyNowPresenterFactory(module, checkoutApiProvider, paymentApiProvider, verificationApiProvider, eventLoggerProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider, eventBusProvider);
  }
}
