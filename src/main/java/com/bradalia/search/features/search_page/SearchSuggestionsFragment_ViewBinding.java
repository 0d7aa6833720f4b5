package com.bradalia.search.features.search_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

/**
 * Fills the target's fields from the inflated view.
 */
public class SearchSuggestionsFragment_ViewBinding implements Unbinder {
  private SearchSuggestionsFragment target;

  @UiThread
  public SearchSuggestionsFragment_ViewBinding(SearchSuggestionsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
