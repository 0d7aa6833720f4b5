/*
 * Attaches SearchActivity2's toolbar and fragment container fields to views found by id, and
 * unbind clears them again. The one-argument constructor searches the window's decor view, and a
 * missing view or one of the wrong type throws from findRequiredViewAsType.
 */
package com.bradalia.search.features.search_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SearchActivity2_ViewBinding implements Unbinder {
  private SearchActivity2 target;

  @UiThread
  public SearchActivity2_ViewBinding(SearchActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity2_ViewBinding(SearchActivity2 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity2 target = this.target;
    // Unbinding is allowed once; a second call throws because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFragmentContainer = null;
  }
}
