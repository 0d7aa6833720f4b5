/*
 * Connects a closet item row's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each required view by id in the source view and assigns it to the
 * holder. unbind clears the same fields and drops the holder reference, so both methods must list
 * the same fields, and unbind can run only once per binding.
 */
package com.bradalia.profile.features.my_profile.closet.sections.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class MyClosetFeedAdapter$ClosetItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MyClosetFeedAdapter.ClosetItemViewHolder target;

  @UiThread
  public MyClosetFeedAdapter$ClosetItemViewHolder_ViewBinding(
      MyClosetFeedAdapter.ClosetItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field, so a layout change fails when the row is created rather than on first use.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mDisplayView'", ImageView.class);
    target.menu_button = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'menu_button'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    target.availabilityIcon = Utils.findRequiredViewAsType(source, R.id.availability_icon, "field 'availabilityIcon'", ImageView.class);
    target.statusTag = Utils.findRequiredViewAsType(source, R.id.status_tag, "field 'statusTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClosetFeedAdapter.ClosetItemViewHolder target = this.target;
    // Fails on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPriceView = null;
    target.mDisplayView = null;
    target.menu_button = null;
    target.parent = null;
    target.checkBox = null;
    target.availabilityIcon = null;
    target.statusTag = null;
  }
}
