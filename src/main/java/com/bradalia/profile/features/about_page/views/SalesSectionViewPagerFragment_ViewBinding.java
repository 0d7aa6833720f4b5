/*
 * Binds the views of SalesSectionViewPagerFragment's layout to its fields, hooks four image views
 * to its tap handlers, and undoes both in unbind. The constructor looks each id up under source,
 * the inflated fragment view, and assigns the typed result straight into the fragment's fields.
 * For each clickable image it also keeps the view in a field of its own. unbind nulls the
 * fragment's fields, yet still has to reach those views to remove their listeners. unbind can
 * succeed only once per instance.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SalesSectionViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private SalesSectionViewPagerFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View commentProfileImageView;

  private View circleImageView;

  private View secondCommentProfileImageView;

  private View secondCircleImageView;

  @UiThread
  public SalesSectionViewPagerFragment_ViewBinding(final SalesSectionViewPagerFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception Butter Knife throws if the id is missing
    // under source or the view has another type.
    target.commentsLayout = Utils.findRequiredViewAsType(source, R.id.first_comment_layout, "field 'commentsLayout'", ConstraintLayout.class);
    target.secondCommentLayout = Utils.findRequiredViewAsType(source, R.id.second_comment_layout, "field 'secondCommentLayout'", ConstraintLayout.class);
    // One lookup serves both the field and the onPostClicked listener. The shared view variable is
    // reassigned before each clickable view, so the cast and listener must follow their own
    // lookup.
    view = Utils.findRequiredView(source, R.id.comment_profile_image, "field 'commentProfileImage' and method 'onPostClicked'");
    target.commentProfileImage = Utils.castView(view, R.id.comment_profile_image, "field 'commentProfileImage'", ImageView.class);
    commentProfileImageView = view;
    // DebouncingOnClickListener ignores further taps until a re-enable posted to the main thread
    // runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClicked();
      }
    });
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
    target.commentDisplay = Utils.findRequiredViewAsType(source, R.id.comment_display, "field 'commentDisplay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circleImage, "field 'circleImage' and method 'profileImageClicked'");
    target.circleImage = Utils.castView(view, R.id.circleImage, "field 'circleImage'", ImageView.class);
    circleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_comment_profile_image, "field 'secondCommentProfileImage' and method 'secondPostImageClicked'");
    target.secondCommentProfileImage = Utils.castView(view, R.id.second_comment_profile_image, "field 'secondCommentProfileImage'", ImageView.class);
    secondCommentProfileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondPostImageClicked();
      }
    });
    target.secondDateTextView = Utils.findRequiredViewAsType(source, R.id.second_date_textview, "field 'secondDateTextView'", TextView.class);
    target.secondCommentDisplay = Utils.findRequiredViewAsType(source, R.id.second_comment_display, "field 'secondCommentDisplay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_circleImage, "field 'secondCircleImage' and method 'secondProfileImageClicked'");
    target.secondCircleImage = Utils.castView(view, R.id.second_circleImage, "field 'secondCircleImage'", ImageView.class);
    secondCircleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondProfileImageClicked();
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.empty_screen, "field 'frameLayout'", FrameLayout.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.view_all_textview, "field 'viewAll'", TextView.class);
    target.noItemsFound = Utils.findRequiredViewAsType(source, R.id.no_items_found_text_view, "field 'noItemsFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesSectionViewPagerFragment target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.commentsLayout = null;
    target.secondCommentLayout = null;
    target.commentProfileImage = null;
    target.dateTextView = null;
    target.commentDisplay = null;
    target.circleImage = null;
    target.secondCommentProfileImage = null;
    target.secondDateTextView = null;
    target.secondCommentDisplay = null;
    target.secondCircleImage = null;
    target.frameLayout = null;
    target.viewAll = null;
    target.noItemsFound = null;

    // Each listener refers to the fragment as target, so removing them drops those references from
    // the views.
    commentProfileImageView.setOnClickListener(null);
    commentProfileImageView = null;
    circleImageView.setOnClickListener(null);
    circleImageView = null;
    secondCommentProfileImageView.setOnClickListener(null);
    secondCommentProfileImageView = null;
    secondCircleImageView.setOnClickListener(null);
    secondCircleImageView = null;
  }
}
