/*
 * Binds the address and title text views of a ShippingViewHolder from its row view and nulls them
 * on unbind, which may run only once per instance.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessAdapter$ShippingViewHolder_ViewBinding implements Unbinder {
  private OrderSuccessAdapter.ShippingViewHolder target;

  @UiThread
  public OrderSuccessAdapter$ShippingViewHolder_ViewBinding(
      OrderSuccessAdapter.ShippingViewHolder target, View source) {
    this.target = target;

    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressTextView'", TextView.class);
    // The same title_text id is also looked up for the delivery row, and each lookup searches only
    // the source view passed in, so the two rows do not clash.
    target.addressTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'addressTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapter.ShippingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.addressTitleText = null;
  }
}
