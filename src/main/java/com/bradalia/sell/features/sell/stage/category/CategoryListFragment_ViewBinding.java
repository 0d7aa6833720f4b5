/*
 * Binds CategoryListFragment's five view fields from an inflated layout and clears them again. The
 * constructor looks up each id under source and casts it, failing with the field's name in the
 * message if the view is missing or has the wrong type. unbind nulls every field and the stored
 * target; a second call throws because the target is already cleared, so it can succeed only once
 * per binding.
 */
package com.bradalia.sell.features.sell.stage.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  @UiThread
  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", ViewGroup.class);
    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'toolbarTextView'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.toolbarTextView = null;
    target.headerView = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
