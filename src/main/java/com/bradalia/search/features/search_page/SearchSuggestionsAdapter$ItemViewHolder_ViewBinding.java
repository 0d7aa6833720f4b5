/*
 * Attaches the title, icon and parent-layout fields of a suggestion row holder to views found by
 * id, and unbind sets them back to null. ItemViewHolder's constructor reaches this through
 * ButterKnife.bind(this, view).
 */
package com.bradalia.search.features.search_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SearchSuggestionsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchSuggestionsAdapter.ItemViewHolder target;

  @UiThread
  public SearchSuggestionsAdapter$ItemViewHolder_ViewBinding(
      SearchSuggestionsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type, so the
    // layout and the holder fields must stay in step.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionsAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.imageView = null;
    target.parentLayout = null;
  }
}
