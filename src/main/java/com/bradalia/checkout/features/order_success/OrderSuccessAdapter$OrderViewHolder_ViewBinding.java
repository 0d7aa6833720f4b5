/*
 * Fills an OrderViewHolder's image, title, subtitle and price fields with the matching views of a
 * product row, and empties them on unbind. Every lookup happens in the constructor. unbind throws
 * on a second call, because the saved target is nulled the first time.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderSuccessAdapter.OrderViewHolder target;

  @UiThread
  public OrderSuccessAdapter$OrderViewHolder_ViewBinding(
      OrderSuccessAdapter.OrderViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes findRequiredViewAsType throw, naming the
    // field in its message.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_imageview, "field 'productImageView'", ImageView.class);
    target.productSubTitleText = Utils.findRequiredViewAsType(source, R.id.item_subtitle_textview, "field 'productSubTitleText'", TextView.class);
    target.productTitleText = Utils.findRequiredViewAsType(source, R.id.item_title_textview, "field 'productTitleText'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapter.OrderViewHolder target = this.target;
    // The null check keeps a second unbind from running, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productSubTitleText = null;
    target.productTitleText = null;
    target.priceTextView = null;
  }
}
