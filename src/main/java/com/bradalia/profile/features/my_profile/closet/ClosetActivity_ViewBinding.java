/*
 * Binds a closet activity's toolbar, view pager, tab strip and floating action button to its
 * layout, and releases them again. The one-argument constructor searches the window's decor view.
 * The two-argument one does the lookups, throwing if an id is missing or has the wrong type.
 * unbind may run only once after binding.
 */
package com.bradalia.profile.features.my_profile.closet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ClosetActivity_ViewBinding implements Unbinder {
  private ClosetActivity target;

  private View fabView;

  @UiThread
  public ClosetActivity_ViewBinding(ClosetActivity target) {
    // Uses the whole window content as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClosetActivity_ViewBinding(final ClosetActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFABClicked'");
    fabView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onFABClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFABClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosetActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.tabLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
