/*
 * Binds the activity's view fields and click handlers to views in its layout. Each id is looked up
 * in the source view, which is the window's decor view when only the target is given, and cast to
 * the field's type. The change_pin_code and verfiy_button views get debounced click listeners that
 * call resetPinCode and onSubmitClick. unbind nulls every field, detaches both listeners, and
 * fails if called a second time.
 */
package com.bradalia.misc.pincode_verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class PincodeVerificationActivity_ViewBinding implements Unbinder {
  private PincodeVerificationActivity target;

  /**
   * Keeps the change_pin_code view so unbind can remove its click listener.
   */
  private View view2131362039;

  /**
   * Keeps the verfiy_button view so unbind can remove its click listener.
   */
  private View view2131363490;

  @UiThread
  public PincodeVerificationActivity_ViewBinding(PincodeVerificationActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PincodeVerificationActivity_ViewBinding(final PincodeVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the id is missing; the cast
    // fails if the view has a different type.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.pinCodeLayout = Utils.findRequiredViewAsType(source, R.id.pinCode_layout, "field 'pinCodeLayout'", PinCodeLayout.class);
    // One lookup serves both the field and the click method, so the message names both.
    view = Utils.findRequiredView(source, R.id.change_pin_code, "field 'changePinCodeText' and method 'resetPinCode'");
    target.changePinCodeText = Utils.castView(view, R.id.change_pin_code, "field 'changePinCodeText'", TextView.class);
    view2131362039 = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPinCode(v);
      }
    });
    target.shippingOptionText = Utils.findRequiredViewAsType(source, R.id.shipping_option_text, "field 'shippingOptionText'", TextView.class);
    target.shipmentMethodRecyclerVIew = Utils.findRequiredViewAsType(source, R.id.shipment_recycler_view, "field 'shipmentMethodRecyclerVIew'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same pattern as change_pin_code: one lookup gives both the verifyButton field and the
    // onSubmitClick handler.
    view = Utils.findRequiredView(source, R.id.verfiy_button, "field 'verifyButton' and method 'onSubmitClick'");
    target.verifyButton = Utils.castView(view, R.id.verfiy_button, "field 'verifyButton'", MaterialButton.class);
    view2131363490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick(v);
      }
    });
    target.profileImageview = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageview'", FloatingActionButton.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.errorScrollLayout = Utils.findRequiredViewAsType(source, R.id.error_scroll_layout, "field 'errorScrollLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PincodeVerificationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.pinCodeLayout = null;
    target.changePinCodeText = null;
    target.shippingOptionText = null;
    target.shipmentMethodRecyclerVIew = null;
    target.progressbar = null;
    target.toolbar = null;
    target.verifyButton = null;
    target.profileImageview = null;
    target.collapsingToolbar = null;
    target.errorLayout = null;
    target.errorScrollLayout = null;

    // Removing the listeners drops their references to the target activity.
    view2131362039.setOnClickListener(null);
    view2131362039 = null;
    view2131363490.setOnClickListener(null);
    view2131363490 = null;
  }
}
