/*
 * Wires the fragment's view fields to the views in its inflated layout, and clears them again. The
 * constructor looks up each view by id and type and assigns the field. unbind() releases the
 * target and nulls every field, and it can run only once.
 */
package com.bradalia.checkout.features.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class CODConfirmationFragment_ViewBinding implements Unbinder {
  private CODConfirmationFragment target;

  @UiThread
  public CODConfirmationFragment_ViewBinding(CODConfirmationFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from the layout or the view is not of the given
    // type. The quoted field name appears in that error.
    target.mConfirmationButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'mConfirmationButton'", Button.class);
    target.mPriceEditText = Utils.findRequiredViewAsType(source, R.id.confirm_edittext, "field 'mPriceEditText'", EditText.class);
    target.mSubtotalView = Utils.findRequiredViewAsType(source, R.id.total_price_view, "field 'mSubtotalView'", HorizontalTwoTextView.class);
    target.mCreditView = Utils.findRequiredViewAsType(source, R.id.credits_used_view, "field 'mCreditView'", HorizontalTwoTextView.class);
    target.mFinalPriceView = Utils.findRequiredViewAsType(source, R.id.final_price_view, "field 'mFinalPriceView'", HorizontalTwoTextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.coupon_discount_view, "field 'mDiscountView'", HorizontalTwoTextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.price_error_view, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CODConfirmationFragment target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches a repeat call. Nulling
    // the fields stops the fragment from holding views after unbind.
    this.target = null;

    target.mConfirmationButton = null;
    target.mPriceEditText = null;
    target.mSubtotalView = null;
    target.mCreditView = null;
    target.mFinalPriceView = null;
    target.mDiscountView = null;
    target.errorText = null;
  }
}
