/*
 * Binds ViewAllActivity's tabs, pager, toolbar and title fields, and clears them in unbind, which
 * throws if called a second time.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.SnapToChildHeightViewPager;

public class ViewAllActivity_ViewBinding implements Unbinder {
  private ViewAllActivity target;

  @UiThread
  public ViewAllActivity_ViewBinding(ViewAllActivity target) {
    // Uses the window's decor view as the lookup root, so it must be built after setContentView,
    // as ViewAllActivity.onCreate does with ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAllActivity_ViewBinding(ViewAllActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_all_view_pager, "field 'mViewPager'", SnapToChildHeightViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.profile_title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.titleView = null;
  }
}
