/*
 * Looks up the fragment's toolbar, header text, list and progress bar in the inflated view and
 * assigns them to its fields. unbind clears those fields again.
 */
package com.bradalia.sell.features.sell.stage;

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

public class ConditionListFragment_ViewBinding implements Unbinder {
  private ConditionListFragment target;

  @UiThread
  public ConditionListFragment_ViewBinding(ConditionListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", ViewGroup.class);
    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'toolbarTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionListFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding on to views from a torn-down layout.
    target.toolbarView = null;
    target.toolbarTextView = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
