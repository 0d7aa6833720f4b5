/*
 * Connects a PaymentSectionView to its inflated layout. The constructor finds each bound view by
 * id, stores it in the matching field of the target and installs click listeners that call the
 * view's click methods; unbind reverses all of this. The target must already hold its layout
 * before construction, and unbind may run only once.
 */
package com.bradalia.checkout.features.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class PaymentSectionView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then uses the null to detect a second call.
   */
  private PaymentSectionView target;

  /**
   * Kept so unbind can remove the credits checkbox listener.
   */
  private View view2131362180;

  /**
   * Kept so unbind can remove the apply-coupon listener.
   */
  private View view2131361900;

  /**
   * Kept so unbind can remove the apply button listener.
   */
  private View view2131361901;

  @UiThread
  public PaymentSectionView_ViewBinding(PaymentSectionView target) {
    // Uses the target itself as the root to search, which suits a view that inflated its own
    // content.
    this(target, target);
  }

  @UiThread
  public PaymentSectionView_ViewBinding(final PaymentSectionView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing, naming the described field in the
    // message, so a layout mismatch shows up at bind time instead of as a null field later.
    target.creditsLayout = Utils.findRequiredViewAsType(source, R.id.credits_layout, "field 'creditsLayout'", RelativeLayout.class);
    // The checkbox serves as both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.credits_checkbox, "field 'creditsCheckBox' and method 'creditsCheckOnClick'");
    target.creditsCheckBox = Utils.castView(view, R.id.credits_checkbox, "field 'creditsCheckBox'", AppCompatCheckBox.class);
    view2131362180 = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so the
    // callback is not fired twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditsCheckOnClick();
      }
    });
    target.creditsTextView = Utils.findRequiredViewAsType(source, R.id.credits_textview, "field 'creditsTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.balance_textview, "field 'balanceTextView'", TextView.class);
    target.paymentRadioGroup = Utils.findRequiredViewAsType(source, R.id.payment_radiogroup, "field 'paymentRadioGroup'", RadioGroup.class);
    target.subtotalTextView = Utils.findRequiredViewAsType(source, R.id.subtotal_textview, "field 'subtotalTextView'", HorizontalTwoTextView.class);
    target.codChargesTextView = Utils.findRequiredViewAsType(source, R.id.cod_charges_textview, "field 'codChargesTextView'", HorizontalTwoTextView.class);
    target.creditsUsedTextView = Utils.findRequiredViewAsType(source, R.id.credits_used_textview, "field 'creditsUsedTextView'", HorizontalTwoTextView.class);
    target.couponTitleLayout = Utils.findRequiredViewAsType(source, R.id.coupon_title_layout, "field 'couponTitleLayout'", RelativeLayout.class);
    target.couponInputLayout = Utils.findRequiredViewAsType(source, R.id.coupon_input_layout, "field 'couponInputLayout'", RelativeLayout.class);
    target.couponInputEditText = Utils.findRequiredViewAsType(source, R.id.coupon_input_edittext, "field 'couponInputEditText'", EditText.class);
    target.couponValidationTextView = Utils.findRequiredViewAsType(source, R.id.coupon_validation_textview, "field 'couponValidationTextView'", TextView.class);
    target.couponDiscountTextView = Utils.findRequiredViewAsType(source, R.id.coupon_discount_textview, "field 'couponDiscountTextView'", HorizontalTwoTextView.class);
    target.totalPayableTextView = Utils.findRequiredViewAsType(source, R.id.total_payable_textview, "field 'totalPayableTextView'", HorizontalTwoTextView.class);
    target.paymentParentLayout = Utils.findRequiredViewAsType(source, R.id.payment_parent_layout, "field 'paymentParentLayout'", LinearLayout.class);
    // Needed only for its click handler; no field of the target stores this view.
    view = Utils.findRequiredView(source, R.id.apply_coupon_textview, "method 'applyCouponTextViewOnClick'");
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCouponTextViewOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_textview, "method 'applyTextViewOnClick'");
    view2131361901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyTextViewOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSectionView target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the target's references to the bound views.
    target.creditsLayout = null;
    target.creditsCheckBox = null;
    target.creditsTextView = null;
    target.balanceTextView = null;
    target.paymentRadioGroup = null;
    target.subtotalTextView = null;
    target.codChargesTextView = null;
    target.creditsUsedTextView = null;
    target.couponTitleLayout = null;
    target.couponInputLayout = null;
    target.couponInputEditText = null;
    target.couponValidationTextView = null;
    target.couponDiscountTextView = null;
    target.totalPayableTextView = null;
    target.paymentParentLayout = null;

    // Removing the listeners ends the hold the anonymous listeners keep on the target.
    view2131362180.setOnClickListener(null);
    view2131362180 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131361901.setOnClickListener(null);
    view2131361901 = null;
  }
}
