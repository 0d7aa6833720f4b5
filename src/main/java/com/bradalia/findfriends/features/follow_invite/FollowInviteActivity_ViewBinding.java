/*
 * Connects FollowInviteActivity's view fields to views found by id under a source view, which by
 * default is the window's decor view. It also sends retry-button clicks to onRetry through a
 * DebouncingOnClickListener, so repeated quick taps are collapsed. Each lookup is a required one,
 * so a missing id or a view of the wrong type makes binding fail. unbind nulls every bound field
 * and removes the click listener.
 */
package com.bradalia.findfriends.features.follow_invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FollowInviteActivity_ViewBinding implements Unbinder {
  private FollowInviteActivity target;

  /**
   * Holds the retry button so unbind can detach its click listener.
   */
  private View view2131363073;

  @UiThread
  public FollowInviteActivity_ViewBinding(FollowInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowInviteActivity_ViewBinding(final FollowInviteActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    // One lookup serves both the retryButton field and the click binding.
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetry'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    view2131363073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
    target.syncProgressActionBar = Utils.findRequiredViewAsType(source, R.id.sync_progress_toolbar, "field 'syncProgressActionBar'", ProgressBar.class);
    target.friendsOnBradaliaRecycler = Utils.findRequiredViewAsType(source, R.id.friends_on_bradalia_recycler, "field 'friendsOnBradaliaRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowInviteActivity target = this.target;
    // target is set to null first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressLayout = null;
    target.progressText = null;
    target.swipeRefreshLayout = null;
    target.errorLayout = null;
    target.errorText = null;
    target.retryButton = null;
    target.syncProgressActionBar = null;
    target.friendsOnBradaliaRecycler = null;

    view2131363073.setOnClickListener(null);
    view2131363073 = null;
  }
}
