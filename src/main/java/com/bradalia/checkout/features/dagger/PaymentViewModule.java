/*
 * Supplies the two checkout presenters. The module keeps the screen's view objects from its
 * constructor, and each @Provides method combines them with the injected APIs and services to
 * build a new presenter on every call. The payment presenter takes the main view and the payment
 * section. The buy-now presenter also takes the shipping section and needs the main view to be a
 * BuyNowView.
 */
package com.bradalia.checkout.features.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.buy_now.BuyNowView;
import com.bradalia.checkout.features.buy_now.presenters.BuyNowPresenter;
import com.bradalia.checkout.features.buy_now.presenters.BuyNowPresenterImpl;
import com.bradalia.checkout.features.payment.PaymentView;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenterImpl;
import com.bradalia.checkout.features.widgets.IPaymentSectionView;
import com.bradalia.checkout.features.widgets.IShippingSectionView;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class PaymentViewModule {

    /**
     * Set only by a constructor and never reassigned; both provider methods pass this same
     * instance on.
     */
    private PaymentView view;
    /**
     * The two-argument constructor leaves this null, and provideBuyNowPresenter passes it as is,
     * so with that constructor the buy-now presenter receives a null shipping section.
     */
    private IShippingSectionView shippingSectionView;
    private IPaymentSectionView paymentSectionView;

    /**
     * Fits the payment presenter, which is never given a shipping section.
     */
    public PaymentViewModule(PaymentView view, IPaymentSectionView paymentSectionView) {
        this.view = view;
        this.paymentSectionView = paymentSectionView;
    }

    public PaymentViewModule(PaymentView view, IShippingSectionView shippingSectionView, IPaymentSectionView paymentSectionView) {
        this.view = view;
        this.shippingSectionView = shippingSectionView;
        this.paymentSectionView = paymentSectionView;
    }

    @Provides
    public PaymentPresenter providePaymentPresenter(CheckoutApi checkoutApi,
                                                    PaymentApi paymentApi,
                                                    VerificationApi verificationApi,
                                                    ELEventLogger eventLogger,
                                                    RxSchedulersHook rxSchedulersHook,
                                                    NetworkUtils networkUtils,
                                                    PreferenceHandler preferenceHandler,
                                                    EventBus eventBus) {
        // Builds a new PaymentPresenterImpl on every call; the shipping section is not part of its
        // arguments.
        return new PaymentPresenterImpl(view, paymentSectionView, checkoutApi, paymentApi,
                verificationApi, eventLogger, rxSchedulersHook, networkUtils, preferenceHandler,
                eventBus);
    }

    @Provides
    public BuyNowPresenter provideBuyNowPresenter(CheckoutApi checkoutApi,
                                                  PaymentApi paymentApi,
                                                  VerificationApi verificationApi,
                                                  ELEventLogger eventLogger,
                                                  RxSchedulersHook rxSchedulersHook,
                                                  NetworkUtils networkUtils,
                                                  PreferenceHandler preferenceHandler,
                                                  EventBus eventBus) {
        // The cast throws ClassCastException when the module holds a PaymentView that is not a
        // BuyNowView, so this method succeeds only for modules built by a buy-now screen.
        return new BuyNowPresenterImpl((BuyNowView) view, shippingSectionView, paymentSectionView,
                checkoutApi, paymentApi, verificationApi, eventLogger, rxSchedulersHook,
                networkUtils, preferenceHandler, eventBus);
    }

}
