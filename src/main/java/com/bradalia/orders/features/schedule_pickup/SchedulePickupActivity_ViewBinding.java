/*
 * Binds the four views of the schedule-pickup screen to the activity's fields and clears them
 * again. The one-argument constructor searches the activity's window, and the two-argument one
 * searches any given root view.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SchedulePickupActivity_ViewBinding implements Unbinder {
  private SchedulePickupActivity target;

  @UiThread
  public SchedulePickupActivity_ViewBinding(SchedulePickupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchedulePickupActivity_ViewBinding(SchedulePickupActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the source or the view is not of the
    // stated class, so a layout change shows up here rather than later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerview, "field 'contentRecyclerView'", RecyclerView.class);
    target.schedulePickupButton = Utils.findRequiredViewAsType(source, R.id.schedule_pickup_button, "field 'schedulePickupButton'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePickupActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentRecyclerView = null;
    target.schedulePickupButton = null;
    target.loadingProgressBar = null;
  }
}
