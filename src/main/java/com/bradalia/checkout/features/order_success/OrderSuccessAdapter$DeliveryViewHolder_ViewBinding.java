/*
 * Looks up four views of a delivery row, stores them in a DeliveryViewHolder's fields, and clears
 * those fields again on unbind. The constructor does every lookup at once. unbind nulls the saved
 * target first and throws if it is already null, so each instance can unbind only once.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessAdapter$DeliveryViewHolder_ViewBinding implements Unbinder {
  private OrderSuccessAdapter.DeliveryViewHolder target;

  @UiThread
  public OrderSuccessAdapter$DeliveryViewHolder_ViewBinding(
      OrderSuccessAdapter.DeliveryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has another
    // class, and names the quoted field in its message.
    target.deliveryTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'deliveryTitleTextView'", TextView.class);
    target.deliveryTimeTextView = Utils.findRequiredViewAsType(source, R.id.delivery_time_textview, "field 'deliveryTimeTextView'", TextView.class);
    target.trackOrdersTextView = Utils.findRequiredViewAsType(source, R.id.track_orders_textview, "field 'trackOrdersTextView'", TextView.class);
    // The delivery holder sets its track-orders click listener on this FrameLayout, so the row
    // layout must declare it with that class.
    target.trackOrdersLayout = Utils.findRequiredViewAsType(source, R.id.track_orders_layout, "field 'trackOrdersLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapter.DeliveryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveryTitleTextView = null;
    target.deliveryTimeTextView = null;
    target.trackOrdersTextView = null;
    target.trackOrdersLayout = null;
  }
}
