/*
 * Binds the three child views of a FilterSectionAdapter.ViewHolder from its item view by id, and
 * clears them again on unbind. The constructor must run before the holder's views are used, and
 * unbind may run only once.
 */
package com.bradalia.search.features.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FilterSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterSectionAdapter.ViewHolder target;

  @UiThread
  public FilterSectionAdapter$ViewHolder_ViewBinding(FilterSectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout change fails here rather than at first use.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'mImageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FilterSectionAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mCountView = null;
    target.mImageView = null;
  }
}
