/*
 * Connects the single AddressCardLayout of SchedulePickupAdapter.ShippingViewHolder to the
 * shipping row and nulls it in unbind(). The holder sets its address callback on that field right
 * after binding.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.address.widgets.AddressCardLayout;

public class SchedulePickupAdapter$ShippingViewHolder_ViewBinding implements Unbinder {
  private SchedulePickupAdapter.ShippingViewHolder target;

  @UiThread
  public SchedulePickupAdapter$ShippingViewHolder_ViewBinding(
      SchedulePickupAdapter.ShippingViewHolder target, View source) {
    this.target = target;

    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", AddressCardLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchedulePickupAdapter.ShippingViewHolder target = this.target;
    // A repeated unbind() throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLayout = null;
  }
}
