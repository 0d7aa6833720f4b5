/*
 * ButterKnife binding for the activity: the constructor looks up each view under the given root,
 * stores it in the activity's fields and wires the retry button to onRetryClick, and unbind
 * reverses both.
 */
package com.bradalia.freestyle_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FreeStyleWithTabActivity_ViewBinding implements Unbinder {
  private FreeStyleWithTabActivity target;

  /**
   * Kept so unbind can detach the click listener from the same retry button.
   */
  private View view2131363073;

  @UiThread
  public FreeStyleWithTabActivity_ViewBinding(FreeStyleWithTabActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeStyleWithTabActivity_ViewBinding(final FreeStyleWithTabActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or wrong view type fails at bind time instead of
    // leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    view2131363073 = view;
    // The debouncing listener drops clicks that arrive right after a handled one, so a quick
    // double tap gives one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeStyleWithTabActivity target = this.target;
    // A second unbind throws; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.errorLayout = null;
    target.progressBar = null;
    target.progressText = null;
    target.retryButton = null;

    view2131363073.setOnClickListener(null);
    view2131363073 = null;
  }
}
