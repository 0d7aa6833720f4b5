/*
 * Fills the fifteen view fields of a NotificationAdapter2.OrderActionViewHolder from its inflated
 * row and clears them again on unbind. The constructor and unbind mirror each other field for
 * field. A view added to the holder therefore needs both a lookup here and a null assignment in
 * unbind; without them the field stays null, or keeps its view after unbind.
 */
package com.bradalia.notifications.features.notification_page.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.notifications.widget.ProgressTextView;

public class NotificationAdapter2$OrderActionViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private NotificationAdapter2.OrderActionViewHolder target;

  @UiThread
  public NotificationAdapter2$OrderActionViewHolder_ViewBinding(
      NotificationAdapter2.OrderActionViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of the wrong class, stops construction
    // with an exception naming the field. The layout must therefore contain all fifteen ids.
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", CardView.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.header_image_view, "field 'headerImageView'", ImageView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerTextView'", TextView.class);
    target.unreadView = Utils.findRequiredView(source, R.id.unread_dot_view, "field 'unreadView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", ConstraintLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.right_image_view, "field 'rightImageView'", ImageView.class);
    // The layout's progressbar id has to be a ProgressTextView, because the cast is to that class.
    target.rightProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'rightProgressBar'", ProgressTextView.class);
    target.dividerLayot = Utils.findRequiredView(source, R.id.divider_layout, "field 'dividerLayot'");
    target.ctaOneTextView = Utils.findRequiredViewAsType(source, R.id.cta_one_text_view, "field 'ctaOneTextView'", TextView.class);
    target.ctaTwoTextView = Utils.findRequiredViewAsType(source, R.id.cta_two_text_view, "field 'ctaTwoTextView'", TextView.class);
    target.ctaImageView = Utils.findRequiredViewAsType(source, R.id.cta_image_view, "field 'ctaImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter2.OrderActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call throws at the check above instead of
    // clearing again.
    this.target = null;

    target.bannerImageView = null;
    target.parentLayout = null;
    target.headerImageView = null;
    target.headerTextView = null;
    target.unreadView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.rightLayout = null;
    target.contentLayout = null;
    target.rightImageView = null;
    target.rightProgressBar = null;
    target.dividerLayot = null;
    target.ctaOneTextView = null;
    target.ctaTwoTextView = null;
    target.ctaImageView = null;
  }
}
