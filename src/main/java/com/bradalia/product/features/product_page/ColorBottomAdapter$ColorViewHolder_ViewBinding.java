/*
 * Finds the color row's three views by id and assigns them to the ColorViewHolder fields, then
 * clears those fields on unbind. findRequiredViewAsType fails with an error that names the field
 * if a view is missing or has the wrong type. sizeText is bound to the color_text view. unbind may
 * be called only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ColorBottomAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private ColorBottomAdapter.ColorViewHolder target;

  @UiThread
  public ColorBottomAdapter$ColorViewHolder_ViewBinding(ColorBottomAdapter.ColorViewHolder target,
      View source) {
    this.target = target;

    target.sizeText = Utils.findRequiredViewAsType(source, R.id.color_text, "field 'sizeText'", TextView.class);
    target.sizesubText = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'sizesubText'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'coverImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorBottomAdapter.ColorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeText = null;
    target.sizesubText = null;
    target.coverImage = null;
  }
}
