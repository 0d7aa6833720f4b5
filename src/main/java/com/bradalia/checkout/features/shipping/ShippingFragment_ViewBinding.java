/*
 * ButterKnife binding for ShippingFragment: the constructor assigns each bound field by looking up
 * its id in the inflated view and casting it to the field's type, and unbind sets every one of
 * them back to null.
 */
package com.bradalia.checkout.features.shipping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.checkout.features.widgets.ShippingSectionView;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class ShippingFragment_ViewBinding implements Unbinder {
  private ShippingFragment target;

  @UiThread
  public ShippingFragment_ViewBinding(ShippingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or of the wrong
    // type, so a layout missing any of these views fails at bind time; the quoted field name
    // appears in that message.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'headerTextView'", HorizontalTwoTextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ScrollView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
    target.needHelpText = Utils.findRequiredViewAsType(source, R.id.need_help_text, "field 'needHelpText'", TextView.class);
    target.invalidErrorText = Utils.findRequiredViewAsType(source, R.id.invalid_error_textview, "field 'invalidErrorText'", TextView.class);
    target.shippingSectionView = Utils.findRequiredViewAsType(source, R.id.shipping_section_view, "field 'shippingSectionView'", ShippingSectionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.contentView = null;
    target.errorView = null;
    target.needHelpText = null;
    target.invalidErrorText = null;
    target.shippingSectionView = null;
  }
}
