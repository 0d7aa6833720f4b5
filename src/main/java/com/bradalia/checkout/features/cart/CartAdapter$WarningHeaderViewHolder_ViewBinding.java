/*
 * Fills the warning header holder's text and image fields from the header layout, and unbind()
 * clears them once, throwing on a repeat call.
 */
package com.bradalia.checkout.features.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CartAdapter$WarningHeaderViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.WarningHeaderViewHolder target;

  @UiThread
  public CartAdapter$WarningHeaderViewHolder_ViewBinding(CartAdapter.WarningHeaderViewHolder target,
      View source) {
    this.target = target;

    // The field name headertext is the holder's own spelling. The view is looked up under the id
    // header_textview.
    target.headertext = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'headertext'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.WarningHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headertext = null;
    target.imageView = null;
  }
}
