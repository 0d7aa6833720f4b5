/*
 * Fills and clears the two TextView fields of a ClosetSaleFloatingView by looking up views by id.
 * unbind nulls both fields and may run only once.
 */
package com.bradalia.profile.features.other_profile.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ClosetSaleFloatingView_ViewBinding implements Unbinder {
  private ClosetSaleFloatingView target;

  @UiThread
  public ClosetSaleFloatingView_ViewBinding(ClosetSaleFloatingView target) {
    // The view is both target and source, so the ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public ClosetSaleFloatingView_ViewBinding(ClosetSaleFloatingView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not a TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.closet_sale_title_view, "field 'titleView'", TextView.class);
    target.discountView = Utils.findRequiredViewAsType(source, R.id.closet_sale_discount_view, "field 'discountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosetSaleFloatingView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.discountView = null;
  }
}
