/*
 * Binds ShareReferralActivity's view fields and its share-button click, and undoes both. The
 * constructor looks up each view under a root and stores it in the activity's field. It keeps the
 * share button in a field so that unbind() can remove its listener. unbind() clears the target,
 * every view field and that listener, and may run only once.
 */
package com.bradalia.profile.features.referral.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class ShareReferralActivity_ViewBinding implements Unbinder {
  private ShareReferralActivity target;

  private View view2131363190;

  @UiThread
  public ShareReferralActivity_ViewBinding(ShareReferralActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareReferralActivity_ViewBinding(final ShareReferralActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'mCodeView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loading_frame, "field 'mLoadingFrame'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CustomProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareButtonClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", Button.class);
    view2131363190 = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap does not open
    // two choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareReferralActivity target = this.target;
    // A second unbind() finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeView = null;
    target.mMessageView = null;
    target.mToolbar = null;
    target.mLoadingFrame = null;
    target.mProgressBar = null;
    target.mErrorView = null;
    target.mShareButton = null;

    // Removes the click listener so the button no longer holds a reference back to the activity.
    view2131363190.setOnClickListener(null);
    view2131363190 = null;
  }
}
