/*
 * Looks up the fragment's views in an inflated layout, assigns them to its fields and wires the
 * search layout's click to searchOn. unbind reverses each of these steps. Utils.findRequiredView
 * fails when an id is absent from the layout, so the layout must contain all four ids.
 */
package com.bradalia.search.features.filter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SimpleFilterSectionFragment_ViewBinding implements Unbinder {
  private SimpleFilterSectionFragment target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View view2131363145;

  @UiThread
  public SimpleFilterSectionFragment_ViewBinding(final SimpleFilterSectionFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'searchOn'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    view2131363145 = view;
    // DebouncingOnClickListener ignores rapid repeated taps before forwarding a click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchOn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleFilterSectionFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.errorView = null;
    target.searchView = null;
    target.searchLayout = null;

    view2131363145.setOnClickListener(null);
    view2131363145 = null;
  }
}
