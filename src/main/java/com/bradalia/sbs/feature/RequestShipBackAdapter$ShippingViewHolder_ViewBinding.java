/*
 * Binds the address card and its title text of a ShippingViewHolder to views found by id, and
 * clears both on unbind. unbind works once only: a second call throws because the target is
 * already null.
 */
package com.bradalia.sbs.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.address.widgets.AddressCardLayout;

public class RequestShipBackAdapter$ShippingViewHolder_ViewBinding implements Unbinder {
  private RequestShipBackAdapter.ShippingViewHolder target;

  @UiThread
  public RequestShipBackAdapter$ShippingViewHolder_ViewBinding(RequestShipBackAdapter.ShippingViewHolder target,
      View source) {
    this.target = target;

    // AddressCardLayout is looked up like a plain view, so the shipping row layout must contain it
    // under address_layout.
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", AddressCardLayout.class);
    target.addressTitleText = Utils.findRequiredViewAsType(source, R.id.address_title_textview, "field 'addressTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestShipBackAdapter.ShippingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLayout = null;
    target.addressTitleText = null;
  }
}
