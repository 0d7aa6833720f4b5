/*
 * Connects the select-all container and its checkbox in
 * SchedulePickupAdapter.SelectOrdersViewHolder to the header row and nulls them in unbind(). Both
 * fields must be bound before the holder's constructor adds its click listeners.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SchedulePickupAdapter$SelectOrdersViewHolder_ViewBinding implements Unbinder {
  private SchedulePickupAdapter.SelectOrdersViewHolder target;

  @UiThread
  public SchedulePickupAdapter$SelectOrdersViewHolder_ViewBinding(
      SchedulePickupAdapter.SelectOrdersViewHolder target, View source) {
    this.target = target;

    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
    // The view under R.id.checkbox must be an AppCompatCheckBox; a plain CheckBox would fail the
    // typed lookup.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchedulePickupAdapter.SelectOrdersViewHolder target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllLayout = null;
    target.checkBox = null;
  }
}
