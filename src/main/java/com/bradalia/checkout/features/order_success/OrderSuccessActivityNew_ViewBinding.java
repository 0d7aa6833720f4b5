/*
 * Looks up the five views of OrderSuccessActivityNew in the inflated layout, stores them in its
 * bound fields, and clears them on unbind. The one-argument constructor searches the window's
 * decor view, so setContentView must already have run. Each lookup throws an exception naming the
 * field when the id is absent or the view has the wrong type.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessActivityNew_ViewBinding implements Unbinder {
  private OrderSuccessActivityNew target;

  @UiThread
  public OrderSuccessActivityNew_ViewBinding(OrderSuccessActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivityNew_ViewBinding(OrderSuccessActivityNew target, View source) {
    this.target = target;

    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_item_list, "field 'orderList'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.viewAllButton = Utils.findRequiredViewAsType(source, R.id.view_all_button, "field 'viewAllButton'", LinearLayout.class);
    target.viewAllButtonText = Utils.findRequiredViewAsType(source, R.id.view_all_button_text, "field 'viewAllButtonText'", TextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", TextView.class);
  }

  /**
   * Valid once: target is nulled here, so a second call throws IllegalStateException. The
   * activity's view fields are null afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
    target.titleView = null;
    target.viewAllButton = null;
    target.viewAllButtonText = null;
    target.continueButton = null;
  }
}
