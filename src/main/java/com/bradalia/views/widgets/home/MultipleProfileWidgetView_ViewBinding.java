/*
 * Fills the twelve @BindView fields of MultipleProfileWidgetView by looking up ids in a source
 * view, and sets them back to null on unbind. ButterKnife.bind(this, this) in the widget's init
 * reaches the two-argument constructor with the widget as both target and source. The fields are
 * package-private so this class can assign them directly.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class MultipleProfileWidgetView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as cleared.
   */
  private MultipleProfileWidgetView target;

  @UiThread
  public MultipleProfileWidgetView_ViewBinding(MultipleProfileWidgetView target) {
    // Uses the target as its own source, for a view that has inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public MultipleProfileWidgetView_ViewBinding(MultipleProfileWidgetView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout change surfaces at bind time rather than as a later null.
    target.mFollowersView = Utils.findRequiredViewAsType(source, R.id.followers_textview, "field 'mFollowersView'", VerticalTwoTextView.class);
    target.mClosetSizeView = Utils.findRequiredViewAsType(source, R.id.closet_textview, "field 'mClosetSizeView'", VerticalTwoTextView.class);
    target.mSoldItemsView = Utils.findRequiredViewAsType(source, R.id.sold_textview, "field 'mSoldItemsView'", VerticalTwoTextView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'usernameView'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButton'", FollowButton.class);
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'mProfileView'", CircleImageView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_imageview, "field 'productImageView'", ImageView.class);
    // A plain View, so it is looked up without a type check.
    target.imageOverlayView = Utils.findRequiredView(source, R.id.image_overlay_view, "field 'imageOverlayView'");
    target.closetImageView1 = Utils.findRequiredViewAsType(source, R.id.closet_imageview1, "field 'closetImageView1'", ImageView.class);
    target.closetImageView2 = Utils.findRequiredViewAsType(source, R.id.closet_imageview2, "field 'closetImageView2'", ImageView.class);
    target.closetImageView3 = Utils.findRequiredViewAsType(source, R.id.closet_imageview3, "field 'closetImageView3'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.details_view1, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleProfileWidgetView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // widget.
    this.target = null;

    target.mFollowersView = null;
    target.mClosetSizeView = null;
    target.mSoldItemsView = null;
    target.usernameView = null;
    target.mFollowButton = null;
    target.mProfileView = null;
    target.productImageView = null;
    target.imageOverlayView = null;
    target.closetImageView1 = null;
    target.closetImageView2 = null;
    target.closetImageView3 = null;
    target.linearLayout = null;
  }
}
