/*
 * Fills the tile's two annotated fields from the view tree and clears them again on unbind. The
 * one-argument constructor uses the tile itself as the place to search.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CollectionWidgetView_ViewBinding implements Unbinder {
  private CollectionWidgetView target;

  @UiThread
  public CollectionWidgetView_ViewBinding(CollectionWidgetView target) {
    this(target, target);
  }

  @UiThread
  public CollectionWidgetView_ViewBinding(CollectionWidgetView target, View source) {
    this.target = target;

    // A required lookup that fails when the id is absent from source, so the inflated layout must
    // contain both ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
    target.rippleView = Utils.findRequiredView(source, R.id.ripple_view, "field 'rippleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionWidgetView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.rippleView = null;
  }
}
