/*
 * Puts the view-all text view of a toggle row into ViewAllViewHolder and removes it again on
 * unbind, which throws if called twice.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessAdapter$ViewAllViewHolder_ViewBinding implements Unbinder {
  private OrderSuccessAdapter.ViewAllViewHolder target;

  @UiThread
  public OrderSuccessAdapter$ViewAllViewHolder_ViewBinding(
      OrderSuccessAdapter.ViewAllViewHolder target, View source) {
    this.target = target;

    // ViewAllViewHolder attaches its click listener to this view right after binding, so the
    // lookup must succeed first, and a missing id throws here.
    target.viewAllTextView = Utils.findRequiredViewAsType(source, R.id.view_all_textview, "field 'viewAllTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapter.ViewAllViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAllTextView = null;
  }
}
