/*
 * Connects the view fields of a cart item row holder to the child views of that row, and clears
 * them again. The constructor looks up all eight views by resource id and stores each one in the
 * holder, throwing if a view is missing. unbind() nulls the same eight fields and may run only
 * once for each binding.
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
import com.bradalia.views.widgets.CircleImageView;

public class CartAdapter$CartItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind() sets this to null, which is how a second unbind is
   * detected.
   */
  private CartAdapter.CartItemViewHolder target;

  @UiThread
  public CartAdapter$CartItemViewHolder_ViewBinding(CartAdapter.CartItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the holder field in the error thrown when no view with this id exists
    // under source.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", CircleImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.specsView = Utils.findRequiredViewAsType(source, R.id.specs_view, "field 'specsView'", TextView.class);
    target.mrpView = Utils.findRequiredViewAsType(source, R.id.mrp_view, "field 'mrpView'", TextView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.remove_button, "field 'removeButton'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.deliveryView = Utils.findRequiredViewAsType(source, R.id.delivery_view, "field 'deliveryView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.CartItemViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so this binding no longer refers to the holder.
    this.target = null;

    target.imageView = null;
    target.profileView = null;
    target.titleView = null;
    target.specsView = null;
    target.mrpView = null;
    target.removeButton = null;
    target.priceView = null;
    target.deliveryView = null;
  }
}
