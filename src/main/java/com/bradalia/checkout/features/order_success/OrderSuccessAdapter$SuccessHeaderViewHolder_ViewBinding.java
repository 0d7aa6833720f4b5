/*
 * Finds the header title text view in a success-header row, stores it in
 * SuccessHeaderViewHolder.titleText, and clears it on unbind. A second unbind throws because the
 * target is already null.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessAdapter$SuccessHeaderViewHolder_ViewBinding implements Unbinder {
  private OrderSuccessAdapter.SuccessHeaderViewHolder target;

  @UiThread
  public OrderSuccessAdapter$SuccessHeaderViewHolder_ViewBinding(
      OrderSuccessAdapter.SuccessHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if header_title is missing from the row or is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapter.SuccessHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
