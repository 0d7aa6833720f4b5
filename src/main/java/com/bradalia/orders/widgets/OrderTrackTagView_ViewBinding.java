/*
 * ButterKnife binding for OrderTrackTagView. It fills the view's three child fields by id from a
 * source view and nulls them again on unbind. The single-argument constructor searches the
 * target's own hierarchy.
 */
package com.bradalia.orders.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class OrderTrackTagView_ViewBinding implements Unbinder {
  private OrderTrackTagView target;

  @UiThread
  public OrderTrackTagView_ViewBinding(OrderTrackTagView target) {
    this(target, target);
  }

  @UiThread
  public OrderTrackTagView_ViewBinding(OrderTrackTagView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and names
    // the field in the message.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'iconImageView'", ImageView.class);
    target.verticalTwoTextView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'verticalTwoTextView'", VerticalTwoTextView.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackTagView target = this.target;
    // Because target is cleared on the first unbind, a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.verticalTwoTextView = null;
    target.actionImageView = null;
  }
}
