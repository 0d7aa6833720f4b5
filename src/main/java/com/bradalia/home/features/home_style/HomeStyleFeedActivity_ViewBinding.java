/*
 * Looks up the activity's toolbar and app bar views by id, assigns them to its bound fields, and
 * sets those fields back to null on unbind.
 */
package com.bradalia.home.features.home_style;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class HomeStyleFeedActivity_ViewBinding implements Unbinder {
  private HomeStyleFeedActivity target;

  @UiThread
  public HomeStyleFeedActivity_ViewBinding(HomeStyleFeedActivity target) {
    // With only the activity given, lookups run from the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeStyleFeedActivity_ViewBinding(HomeStyleFeedActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the failure raised when the id is missing or the
    // view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStyleFeedActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
  }
}
