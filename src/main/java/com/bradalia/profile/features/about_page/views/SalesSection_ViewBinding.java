/*
 * Binds the child views of SalesSection to its fields through Butter Knife lookups and clears them
 * again in unbind. No click listeners are attached, so unbinding only resets fields. The
 * saleSectionLine lookup has no cast, so that id may be any kind of View. Every other id must
 * match the class given, or the lookup throws with the quoted field name.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.SnapToChildHeightViewPager;

public class SalesSection_ViewBinding implements Unbinder {
  /**
   * The view whose fields are set; null after unbind.
   */
  private SalesSection target;

  @UiThread
  public SalesSection_ViewBinding(SalesSection target) {
    // Passes the target itself as the lookup root, which shows SalesSection is a View. Its
    // children must already be inflated or added when this constructor runs, or the first required
    // lookup throws.
    this(target, target);
  }

  @UiThread
  public SalesSection_ViewBinding(SalesSection target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the result to the given class before
    // assigning it.
    target.salesTitle = Utils.findRequiredViewAsType(source, R.id.sales_section_title, "field 'salesTitle'", TextView.class);
    target.dislikeImageView = Utils.findRequiredViewAsType(source, R.id.sales_section_dislike_image_view, "field 'dislikeImageView'", ImageView.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.sales_section_like_image_view, "field 'likeImageView'", ImageView.class);
    target.noOfDislike = Utils.findRequiredViewAsType(source, R.id.sales_section_no_of_dislike, "field 'noOfDislike'", TextView.class);
    target.noOfLike = Utils.findRequiredViewAsType(source, R.id.sales_section_no_of_like, "field 'noOfLike'", TextView.class);
    target.positiveFeedBackTextView = Utils.findRequiredViewAsType(source, R.id.positive_feedback_text_view, "field 'positiveFeedBackTextView'", TextView.class);
    target.positiveFeedBackPercentage = Utils.findRequiredViewAsType(source, R.id.positive_feedback_percentage, "field 'positiveFeedBackPercentage'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.sales_section_horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.scrollLinearLayout = Utils.findRequiredViewAsType(source, R.id.sales_section_scroll_linear_layout, "field 'scrollLinearLayout'", LinearLayout.class);
    target.salesSectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.sales_section_recycler_view, "field 'salesSectionRecyclerView'", RecyclerView.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    // Bound as the project's SnapToChildHeightViewPager type, so a plain ViewPager under this id
    // fails the type check.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sales_section_viewpager, "field 'mViewPager'", SnapToChildHeightViewPager.class);
    target.thankyouNotes = Utils.findRequiredViewAsType(source, R.id.thankyou_note_text_view, "field 'thankyouNotes'", TextView.class);
    // Returned as a plain View, so the field accepts whatever widget carries this id.
    target.saleSectionLine = Utils.findRequiredView(source, R.id.sales_section_line, "field 'saleSectionLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesSection target = this.target;
    // A repeat call throws IllegalStateException, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting each field lets SalesSection stop holding its child views after unbinding; all
    // fourteen fields bound in the constructor are cleared here.
    target.salesTitle = null;
    target.dislikeImageView = null;
    target.likeImageView = null;
    target.noOfDislike = null;
    target.noOfLike = null;
    target.positiveFeedBackTextView = null;
    target.positiveFeedBackPercentage = null;
    target.horizontalScrollView = null;
    target.scrollLinearLayout = null;
    target.salesSectionRecyclerView = null;
    target.slidingTabs = null;
    target.mViewPager = null;
    target.thankyouNotes = null;
    target.saleSectionLine = null;
  }
}
