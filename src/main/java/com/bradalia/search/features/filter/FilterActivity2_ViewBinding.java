/*
 * Looks up each of the activity's six annotated views by id and writes it into the matching field,
 * and unbind clears them all again. findRequiredViewAsType fails when a view is missing or of the
 * wrong type, naming the field in its message.
 */
package com.bradalia.search.features.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FilterActivity2_ViewBinding implements Unbinder {
  private FilterActivity2 target;

  @UiThread
  public FilterActivity2_ViewBinding(FilterActivity2 target) {
    // When only the activity is given, views are looked up from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity2_ViewBinding(FilterActivity2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.sortRecyclerView = Utils.findRequiredViewAsType(source, R.id.sortby, "field 'sortRecyclerView'", RecyclerView.class);
    target.fragmentContaier = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContaier'", FrameLayout.class);
    target.loadingFrame = Utils.findRequiredViewAsType(source, R.id.empty_frame, "field 'loadingFrame'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.filterProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity2 target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.sortRecyclerView = null;
    target.fragmentContaier = null;
    target.loadingFrame = null;
    target.progressBar = null;
  }
}
