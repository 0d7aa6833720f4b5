/*
 * Connects a footer view holder's footerText field to the pinCode_footer_text view found in the
 * given source view, and clears that field again on unbind. The constructor must run first, and
 * unbind works only once per binding: a second call finds the target already null and throws.
 */
package com.bradalia.misc.pincode_verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ShipmentMethodAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ShipmentMethodAdapter.FooterViewHolder target;

  @UiThread
  public ShipmentMethodAdapter$FooterViewHolder_ViewBinding(ShipmentMethodAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.footerText = Utils.findRequiredViewAsType(source, R.id.pinCode_footer_text, "field 'footerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentMethodAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerText = null;
  }
}
