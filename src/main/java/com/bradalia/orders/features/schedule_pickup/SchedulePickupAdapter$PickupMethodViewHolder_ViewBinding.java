/*
 * Wires the eleven view fields of SchedulePickupAdapter.PickupMethodViewHolder to the views of the
 * pick-up method row and releases them in unbind(). The holder's ButterKnife.bind call runs this
 * constructor, and it has to finish before the holder attaches listeners to notInterestedLayout,
 * signUpLayout and knowMoreText, since those fields stay null until then. The row's outer
 * container, R.id.parent_layout_pm, is not bound here; the holder looks it up itself.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.SquareWidthImageView;

public class SchedulePickupAdapter$PickupMethodViewHolder_ViewBinding implements Unbinder {
  private SchedulePickupAdapter.PickupMethodViewHolder target;

  @UiThread
  public SchedulePickupAdapter$PickupMethodViewHolder_ViewBinding(
      SchedulePickupAdapter.PickupMethodViewHolder target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'descriptionText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    // price_textview and time_textview are IDs that other rows also use, but the lookup only
    // searches this row's source view, so they do not clash.
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceText'", TextView.class);
    // imageView must be a SquareWidthImageView in the layout, not a plain ImageView, or the typed
    // lookup throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SquareWidthImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerText'", TextView.class);
    target.knowMoreText = Utils.findRequiredViewAsType(source, R.id.know_more_text, "field 'knowMoreText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'bottomLayout'", LinearLayout.class);
    target.notInterestedLayout = Utils.findRequiredViewAsType(source, R.id.not_interested_layout, "field 'notInterestedLayout'", FrameLayout.class);
    target.signUpLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_layout, "field 'signUpLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchedulePickupAdapter.PickupMethodViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared on the first call
    // before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.descriptionText = null;
    target.timeText = null;
    target.radioButton = null;
    target.priceText = null;
    target.imageView = null;
    target.headerText = null;
    target.knowMoreText = null;
    target.bottomLayout = null;
    target.notInterestedLayout = null;
    target.signUpLayout = null;
  }
}
