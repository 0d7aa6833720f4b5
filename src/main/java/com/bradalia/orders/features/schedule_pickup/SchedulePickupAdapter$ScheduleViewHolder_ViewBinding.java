/*
 * Connects the date and time text views of SchedulePickupAdapter.ScheduleViewHolder to the
 * schedule row and nulls them in unbind(). The holder's ButterKnife.bind call runs this
 * constructor before the holder sets its two click listeners.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SchedulePickupAdapter$ScheduleViewHolder_ViewBinding implements Unbinder {
  private SchedulePickupAdapter.ScheduleViewHolder target;

  @UiThread
  public SchedulePickupAdapter$ScheduleViewHolder_ViewBinding(
      SchedulePickupAdapter.ScheduleViewHolder target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchedulePickupAdapter.ScheduleViewHolder target = this.target;
    // Clearing target first makes a repeated unbind() throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.timeTextView = null;
  }
}
