/*
 * Connects the order summary holder's fields to its footer layout: the subtotal, inspection
 * charges, delivery charges and order total rows, the tip card and the tip text inside it. The
 * constructor looks up each view by id and throws if one is missing. unbind() nulls them and
 * throws if called twice.
 */
package com.bradalia.checkout.features.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class CartAdapter$OrderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a null value here means the bindings are already gone.
   */
  private CartAdapter.OrderItemViewHolder target;

  @UiThread
  public CartAdapter$OrderItemViewHolder_ViewBinding(CartAdapter.OrderItemViewHolder target,
      View source) {
    this.target = target;

    target.subtotalView = Utils.findRequiredViewAsType(source, R.id.subtotal_view, "field 'subtotalView'", HorizontalTwoTextView.class);
    target.inspectionChargesView = Utils.findRequiredViewAsType(source, R.id.inspection_charges_view, "field 'inspectionChargesView'", HorizontalTwoTextView.class);
    target.deliveryChargesView = Utils.findRequiredViewAsType(source, R.id.delivery_charges_view, "field 'deliveryChargesView'", HorizontalTwoTextView.class);
    target.orderTotalView = Utils.findRequiredViewAsType(source, R.id.order_total_view, "field 'orderTotalView'", HorizontalTwoTextView.class);
    // tipLayout is the card that the adapter shows or hides, and tipView is the text it fills
    // inside that card.
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", CardView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.OrderItemViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an already released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtotalView = null;
    target.inspectionChargesView = null;
    target.deliveryChargesView = null;
    target.orderTotalView = null;
    target.tipLayout = null;
    target.tipView = null;
  }
}
