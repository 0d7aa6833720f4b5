/*
 * Looks up the seven views of an order-summary row in its root view, stores them in an
 * OrderSummaryViewHolder's fields, and clears them again on unbind. The constructor does all
 * lookups at once. unbind nulls the target first and throws if that already happened, so each
 * instance unbinds only once.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class OrderSuccessAdapter$OrderSummaryViewHolder_ViewBinding implements Unbinder {
  private OrderSuccessAdapter.OrderSummaryViewHolder target;

  @UiThread
  public OrderSuccessAdapter$OrderSummaryViewHolder_ViewBinding(
      OrderSuccessAdapter.OrderSummaryViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the row layout or the view is of
    // another class, and the quoted field name appears in that error.
    target.summaryTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'summaryTitleTextView'", TextView.class);
    target.keysTextView = Utils.findRequiredViewAsType(source, R.id.keys_textview, "field 'keysTextView'", TextView.class);
    target.valuesTextView = Utils.findRequiredViewAsType(source, R.id.value_textview, "field 'valuesTextView'", TextView.class);
    // The total row is the custom HorizontalTwoTextView, so the layout must use that class for
    // this id or the lookup throws.
    target.finalPaymentTextView = Utils.findRequiredViewAsType(source, R.id.total_payable_textview, "field 'finalPaymentTextView'", HorizontalTwoTextView.class);
    target.paymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.payment_method_textview, "field 'paymentMethodTextView'", TextView.class);
    target.paymentMethodHeaderTextView = Utils.findRequiredViewAsType(source, R.id.payment_method_header_tv, "field 'paymentMethodHeaderTextView'", TextView.class);
    target.paymentMethodLayout = Utils.findRequiredViewAsType(source, R.id.payment_method_layout, "field 'paymentMethodLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapter.OrderSummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryTitleTextView = null;
    target.keysTextView = null;
    target.valuesTextView = null;
    target.finalPaymentTextView = null;
    target.paymentMethodTextView = null;
    target.paymentMethodHeaderTextView = null;
    target.paymentMethodLayout = null;
  }
}
