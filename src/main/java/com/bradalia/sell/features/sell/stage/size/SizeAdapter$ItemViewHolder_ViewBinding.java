/*
 * Looks up the title and description TextViews inside an item view and stores them on the given
 * SizeAdapter.ItemViewHolder, then clears those fields again on unbind. The constructor must run
 * before unbind, and unbind works only once, because the first call clears the target reference.
 */
package com.bradalia.sell.features.sell.stage.size;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SizeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SizeAdapter.ItemViewHolder target;

  @UiThread
  public SizeAdapter$ItemViewHolder_ViewBinding(SizeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the views makes any second unbind call throw
    // IllegalStateException above instead of touching the holder again.
    this.target = null;

    target.descriptionView = null;
    target.titleView = null;
  }
}
