/*
 * Supplies a PaymentApi to the graph. create() and the constructor only store the module and the
 * provider. Each get() fetches an ElApiFactory and calls PaymentApiModule.provideVolleyPaymentApi,
 * producing a new VolleyPaymentApi every time.
 */
package com.bradalia.checkout.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.api.PaymentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentApiModule_ProvideVolleyPaymentApiFactory implements Factory<PaymentApi> {
  private final PaymentApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public PaymentApiModule_ProvideVolleyPaymentApiFactory(
      PaymentApiModule module, Provider<ElApiFactory> factoryProvider) {
    // Java asserts are skipped unless assertions are enabled, so null arguments are not reliably
    // rejected here.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentApi get() {
    // A null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVolleyPaymentApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentApi> create(
      PaymentApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new PaymentApiModule_ProvideVolleyPaymentApiFactory(module, factoryProvider);
  }
}
