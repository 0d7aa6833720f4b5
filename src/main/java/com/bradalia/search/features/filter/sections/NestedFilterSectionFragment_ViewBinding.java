package com.bradalia.search.features.filter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

/**
 * Fills the target's fields from the inflated view.
 */
public class NestedFilterSectionFragment_ViewBinding implements Unbinder {
  private NestedFilterSectionFragment target;

  @UiThread
  public NestedFilterSectionFragment_ViewBinding(NestedFilterSectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NestedFilterSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.errorView = null;
  }
}
