/*
 * Dagger members injector for PaymentFragment: it fills the package-private presenter field from
 * the Provider given at creation and calls get() on every injection. injectMembers throws
 * NullPointerException for a null fragment, while the static injectPresenter skips that check. The
 * constructor's assert fires only when JVM assertions are enabled.
 */
package com.bradalia.checkout.features.payment;

import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentPresenter> presenterProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<PaymentPresenter> presenterProvider) {  
    return new PaymentFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PaymentFragment instance, Provider<PaymentPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
