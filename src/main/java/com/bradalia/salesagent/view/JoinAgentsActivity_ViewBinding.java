/*
 * Binds the views of a JoinAgentsActivity layout into the activity's fields and clears them again.
 * The one-argument constructor uses the window's decor view as the search root and hands off to
 * the two-argument constructor. That constructor looks up each id with
 * Utils.findRequiredViewAsType and assigns the result to the matching field on the target. unbind
 * may succeed only once per binding: it drops the stored target and nulls each field the
 * constructor set, and a second call throws IllegalStateException.
 */
package com.bradalia.salesagent.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class JoinAgentsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; set to null by unbind, and unbind uses that null
   * to detect a repeated call.
   */
  private JoinAgentsActivity target;

  @UiThread
  public JoinAgentsActivity_ViewBinding(JoinAgentsActivity target) {
    // The decor view is the root of the whole window, so lookups cover the activity's entire
    // content; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinAgentsActivity_ViewBinding(JoinAgentsActivity target, View source) {
    // Stored before any lookups so unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each lookup is required, so a missing id or a view of a different class fails with an
    // exception whose message carries the quoted field description, instead of leaving a null
    // field.
    target.joinButton = Utils.findRequiredViewAsType(source, R.id.join_button, "field 'joinButton'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.header_image_view, "field 'headerImageView'", ImageView.class);
    target.youtubeVideoHeaderText = Utils.findRequiredViewAsType(source, R.id.youtube_video_header_text, "field 'youtubeVideoHeaderText'", TextView.class);
    target.youtubeVideo = Utils.findRequiredViewAsType(source, R.id.youtube_video, "field 'youtubeVideo'", ImageView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekBarLayout'", LinearLayout.class);
    target.estimationLayout = Utils.findRequiredViewAsType(source, R.id.estimation_layout, "field 'estimationLayout'", LinearLayout.class);
    target.startEarningsHeaderText = Utils.findRequiredViewAsType(source, R.id.start_earnings_header_text, "field 'startEarningsHeaderText'", TextView.class);
    target.happyPartnerHeaderText = Utils.findRequiredViewAsType(source, R.id.happy_partner_header_text, "field 'happyPartnerHeaderText'", TextView.class);
    target.happyPartnerLinearLayout = Utils.findRequiredViewAsType(source, R.id.happy_partner_linear_layout, "field 'happyPartnerLinearLayout'", LinearLayout.class);
    target.happyPartnerLayout = Utils.findRequiredViewAsType(source, R.id.happy_partner_layout, "field 'happyPartnerLayout'", LinearLayout.class);
    target.faqHeaderText = Utils.findRequiredViewAsType(source, R.id.faq_header_text, "field 'faqHeaderText'", TextView.class);
    target.faqLayout = Utils.findRequiredViewAsType(source, R.id.faq_layout, "field 'faqLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Field names do not always follow the ids: scrollBarLayout comes from scroll_bar as a
    // NestedScrollView, and tncTextView below comes from tnc_text.
    target.scrollBarLayout = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'scrollBarLayout'", NestedScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.youtubeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_layout, "field 'youtubeLayout'", LinearLayout.class);
    target.earningTitle = Utils.findRequiredViewAsType(source, R.id.earning_title, "field 'earningTitle'", TextView.class);
    target.earningSubtitle = Utils.findRequiredViewAsType(source, R.id.earning_subtitle, "field 'earningSubtitle'", TextView.class);
    target.totalEarningText = Utils.findRequiredViewAsType(source, R.id.total_earning_text, "field 'totalEarningText'", TextView.class);
    target.stepsEarningsInnerLayout = Utils.findRequiredViewAsType(source, R.id.steps_earnings_inner_layout, "field 'stepsEarningsInnerLayout'", LinearLayout.class);
    target.stepsEarningsLayout = Utils.findRequiredViewAsType(source, R.id.steps_earnings_layout, "field 'stepsEarningsLayout'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.faqInnerLayout = Utils.findRequiredViewAsType(source, R.id.faq_inner_layout, "field 'faqInnerLayout'", LinearLayout.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    target.readAllFaqs = Utils.findRequiredViewAsType(source, R.id.read_all_faqs, "field 'readAllFaqs'", TextView.class);
    target.tncTextView = Utils.findRequiredViewAsType(source, R.id.tnc_text, "field 'tncTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing the fields makes a second unbind
    // hit the null check and throw, rather than clearing twice.
    JoinAgentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity no longer holds these views; any code that reads these fields
    // after unbind gets null.
    target.joinButton = null;
    target.toolbar = null;
    target.headerImageView = null;
    target.youtubeVideoHeaderText = null;
    target.youtubeVideo = null;
    target.seekBarLayout = null;
    target.estimationLayout = null;
    target.startEarningsHeaderText = null;
    target.happyPartnerHeaderText = null;
    target.happyPartnerLinearLayout = null;
    target.happyPartnerLayout = null;
    target.faqHeaderText = null;
    target.faqLayout = null;
    target.progressBar = null;
    target.scrollBarLayout = null;
    target.errorLayout = null;
    target.errorText = null;
    target.youtubeLayout = null;
    target.earningTitle = null;
    target.earningSubtitle = null;
    target.totalEarningText = null;
    target.stepsEarningsInnerLayout = null;
    target.stepsEarningsLayout = null;
    target.horizontalScrollView = null;
    target.faqInnerLayout = null;
    target.retryButton = null;
    target.readAllFaqs = null;
    target.tncTextView = null;
  }
}
