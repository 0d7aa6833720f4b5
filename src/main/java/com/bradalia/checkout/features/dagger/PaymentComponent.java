package com.bradalia.checkout.features.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.checkout.features.payment.PaymentFragment;
import com.bradalia.checkout.models.api.dagger.CheckoutApiModule;
import com.bradalia.checkout.models.api.dagger.PaymentApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;

import dagger.Component;

/**
 * BradaliaComponent must expose every shared dependency the modules consume. The view module is the
 * only module build() cannot create itself.
 */
@ActivityScope
@Component(
    modules = {CheckoutApiModule.class,
        PaymentApiModule.class,
        PaymentViewModule.class,
        VerificationApiModule.class},
    dependencies = BradaliaComponent.class
)
public interface PaymentComponent {
    // The fragment is wired with a PaymentPresenter, and the activity below with a
    // BuyNowPresenter.
    void inject(PaymentFragment view);
    void inject(BuyNowActivity view);
}
