/*
 * ButterKnife binding for PaymentFragment: the constructor finds each of the five views under the
 * given root by id and assigns it to the matching fragment field, and unbind() clears those fields
 * again. findRequiredViewAsType throws, naming the field, when a view is missing or of the wrong
 * type, so the layout must contain every id with a compatible view class.
 */
package com.bradalia.checkout.features.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.checkout.features.widgets.PaymentSectionView;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  @UiThread
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", ScrollView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.paymentSectionView = Utils.findRequiredViewAsType(source, R.id.payment_section_view, "field 'paymentSectionView'", PaymentSectionView.class);
    target.needHelpText = Utils.findRequiredViewAsType(source, R.id.need_help_text, "field 'needHelpText'", TextView.class);
    target.invalidErrorText = Utils.findRequiredViewAsType(source, R.id.invalid_error_textview, "field 'invalidErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // A second unbind throws. target is cleared before the fields so that this binding no longer
    // refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentScrollView = null;
    target.errorTextView = null;
    target.paymentSectionView = null;
    target.needHelpText = null;
    target.invalidErrorText = null;
  }
}
