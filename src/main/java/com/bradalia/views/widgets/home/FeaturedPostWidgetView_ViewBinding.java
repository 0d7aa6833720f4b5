/*
 * Connects FeaturedPostWidgetView's annotated fields to the views of its inflated layout and later
 * disconnects them. ButterKnife.bind(this, this) in the view creates an instance, whose
 * constructor looks up each id under the source view and assigns the result to the matching field.
 * unbind clears those fields and may be called only once per instance.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class FeaturedPostWidgetView_ViewBinding implements Unbinder {
  private FeaturedPostWidgetView target;

  /**
   * Uses the view itself as the root for every id lookup.
   */
  @UiThread
  public FeaturedPostWidgetView_ViewBinding(FeaturedPostWidgetView target) {
    this(target, target);
  }

  /**
   * Each lookup throws an exception naming the field when the id is absent or the view has another
   * type, so the layout's ids and the field types must stay in step.
   */
  @UiThread
  public FeaturedPostWidgetView_ViewBinding(FeaturedPostWidgetView target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.subNameView = Utils.findRequiredViewAsType(source, R.id.sub_name_view, "field 'subNameView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", LikeButton.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", TextView.class);
    target.disountBadgeView = Utils.findRequiredViewAsType(source, R.id.discount_badge_view, "field 'disountBadgeView'", TextView.class);
    target.buyNowButton = Utils.findRequiredViewAsType(source, R.id.buy_now_button, "field 'buyNowButton'", Button.class);
    target.buyNowButtonSmall = Utils.findRequiredViewAsType(source, R.id.buy_now_button_small, "field 'buyNowButtonSmall'", Button.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'usernameView'", VerticalTwoTextView.class);
    target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", CircleImageView.class);
    target.multiple_colors_image = Utils.findRequiredViewAsType(source, R.id.multiple_colors_image, "field 'multiple_colors_image'", ImageView.class);
    target.sharerName = Utils.findRequiredViewAsType(source, R.id.sharer_name, "field 'sharerName'", TextView.class);
    // The separator field is declared as a plain View, so no type is checked for it.
    target.shareNameSeprator = Utils.findRequiredView(source, R.id.share_name_separator, "field 'shareNameSeprator'");
    target.flagButton = Utils.findRequiredViewAsType(source, R.id.flag_button, "field 'flagButton'", LikeButton.class);
    target.sharerNameLayout = Utils.findRequiredViewAsType(source, R.id.sharer_name_layout, "field 'sharerNameLayout'", LinearLayout.class);
    target.sharerIcon = Utils.findRequiredViewAsType(source, R.id.sharer_icon, "field 'sharerIcon'", ImageView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selcted_layout, "field 'selectedLayout'", FrameLayout.class);
  }

  /**
   * Clears the target reference first so a second call throws, then nulls all eighteen bound
   * fields, dropping the view's references to its children; overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeaturedPostWidgetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.subNameView = null;
    target.imageView = null;
    target.mLikeButton = null;
    target.timeView = null;
    target.badgeView = null;
    target.disountBadgeView = null;
    target.buyNowButton = null;
    target.buyNowButtonSmall = null;
    target.usernameView = null;
    target.profileView = null;
    target.multiple_colors_image = null;
    target.sharerName = null;
    target.shareNameSeprator = null;
    target.flagButton = null;
    target.sharerNameLayout = null;
    target.sharerIcon = null;
    target.selectedLayout = null;
  }
}
