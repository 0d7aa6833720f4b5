/*
 * Binds SearchResultTabActivity's view fields to views from its layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id,
 * and unbind nulls every field so the activity stops holding view references. unbind may be called
 * only once per binding.
 */
package com.bradalia.search.features.results.resultsection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CategoryTabLayout;

public class SearchResultTabActivity_ViewBinding implements Unbinder {
  private SearchResultTabActivity target;

  @UiThread
  public SearchResultTabActivity_ViewBinding(SearchResultTabActivity target) {
    // With no explicit root, the activity window's decor view is used, so lookups cover the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultTabActivity_ViewBinding(SearchResultTabActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails at bind time.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", CategoryTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    // This is the only optional binding, so searchRootLayout is null for layouts that lack this
    // id.
    target.searchRootLayout = Utils.findOptionalViewAsType(source, R.id.search_root_layout, "field 'searchRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultTabActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, and searchRootLayout is included even
    // though it may already be null.
    target.root = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.errorLayout = null;
    target.mErrorView = null;
    target.retryButton = null;
    target.searchRootLayout = null;
  }
}
