/*
 * Binds the ten view fields of SchedulePickupAdapter.OrderViewHolder to the views of an inflated
 * order row, and clears them again in unbind(). The constructor finds each view by resource ID
 * inside the given source view and writes it straight into the holder's package-private fields.
 * unbind() nulls the same fields. The holder's constructor calls ButterKnife.bind(this, view),
 * which finds this class by the holder's binary name plus _ViewBinding, so the binding runs each
 * time a new order row holder is created.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SchedulePickupAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private SchedulePickupAdapter.OrderViewHolder target;

  @UiThread
  public SchedulePickupAdapter$OrderViewHolder_ViewBinding(SchedulePickupAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing from the row or
    // the view there is of another type, so the order row layout must contain all ten IDs with
    // matching view classes.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.optionImage = Utils.findRequiredViewAsType(source, R.id.options_imageview, "field 'optionImage'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.buyerTextView = Utils.findRequiredViewAsType(source, R.id.buyer_textview, "field 'buyerTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceTextView'", TextView.class);
    target.statusTextview = Utils.findRequiredViewAsType(source, R.id.status_textView, "field 'statusTextview'", TextView.class);
    target.timestampTextView = Utils.findRequiredViewAsType(source, R.id.timestamp_textview, "field 'timestampTextView'", TextView.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", LinearLayout.class);
    target.quantity_spiner = Utils.findRequiredViewAsType(source, R.id.qnty_spinner, "field 'quantity_spiner'", Spinner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchedulePickupAdapter.OrderViewHolder target = this.target;
    // A second unbind() throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.optionImage = null;
    target.checkBox = null;
    target.titleTextView = null;
    target.buyerTextView = null;
    target.priceTextView = null;
    target.statusTextview = null;
    target.timestampTextView = null;
    target.spinnerLayout = null;
    target.quantity_spiner = null;
  }
}
