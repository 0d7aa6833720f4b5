/*
 * Binds the nine view fields of a RequsestSBSViewHolder to views found by id in an inflated row,
 * and clears them again. The constructor fills every field in one pass. unbind must come after it
 * and may run only once; afterwards the holder's fields are null and any further unbind throws.
 */
package com.bradalia.sbs.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class RequestShipBackAdapter$RequsestSBSViewHolder_ViewBinding implements Unbinder {
  private RequestShipBackAdapter.RequsestSBSViewHolder target;

  @UiThread
  public RequestShipBackAdapter$RequsestSBSViewHolder_ViewBinding(
      RequestShipBackAdapter.RequsestSBSViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id and of the given type inside source; the
    // quoted field name is used only in the failure message when it is not there.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mDisplayView'", ImageView.class);
    target.menu_button = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'menu_button'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    target.availabilityIcon = Utils.findRequiredViewAsType(source, R.id.availability_icon, "field 'availabilityIcon'", ImageView.class);
    target.statusTagFirst = Utils.findRequiredViewAsType(source, R.id.status_tag_first, "field 'statusTagFirst'", TextView.class);
    target.statusTagSecond = Utils.findRequiredViewAsType(source, R.id.status_tag_second, "field 'statusTagSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestShipBackAdapter.RequsestSBSViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before its fields are cleared, so this binder no longer holds the holder.
    this.target = null;

    target.mTitleView = null;
    target.mPriceView = null;
    target.mDisplayView = null;
    target.menu_button = null;
    target.parent = null;
    target.checkBox = null;
    target.availabilityIcon = null;
    target.statusTagFirst = null;
    target.statusTagSecond = null;
  }
}
