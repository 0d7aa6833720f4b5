/*
 * Assigns the address card and delivery-time view of a ShippingSectionView from its layout and
 * clears them on unbind; no click listeners are installed. A missing view makes construction
 * throw, and a second unbind throws IllegalStateException.
 */
package com.bradalia.checkout.features.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.address.widgets.AddressCardLayout;

public class ShippingSectionView_ViewBinding implements Unbinder {
  private ShippingSectionView target;

  @UiThread
  public ShippingSectionView_ViewBinding(ShippingSectionView target) {
    // The view searches its own inflated children.
    this(target, target);
  }

  @UiThread
  public ShippingSectionView_ViewBinding(ShippingSectionView target, View source) {
    this.target = target;

    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", AddressCardLayout.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time_textview, "field 'deliveryTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingSectionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLayout = null;
    target.deliveryTimeView = null;
  }
}
